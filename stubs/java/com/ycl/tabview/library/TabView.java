// Stand-in for com.ycl.tabview.library.TabView: a fragment container over a bar of icon+text tabs that switch the fragments.
package com.ycl.tabview.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    public interface OnTabChildClickListener {
        void onTabChildClick(int position, ImageView currentImageIcon, TextView currentTextView);
    }

    private final FrameLayout container;
    private final LinearLayout bar;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private List<TabViewChild> children = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabChildClickListener listener;

    private int selectedColor = Color.BLACK;
    private int unSelectedColor = Color.GRAY;
    private int textSize = 12;
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int margin;
    private int imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int tabGravity = Gravity.TOP;
    private int defaultPosition;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bar = new LinearLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextViewSelectedColor(int color) {
        selectedColor = color;
    }

    public void setTextViewUnSelectedColor(int color) {
        unSelectedColor = color;
    }

    /** In sp. */
    public void setTextViewSize(int size) {
        textSize = size;
    }

    public void setTabViewHeight(int height) {
        tabHeight = height;
    }

    public void setImageViewTextViewMargin(int margin) {
        this.margin = margin;
    }

    public void setImageViewWidth(int width) {
        imageWidth = width;
    }

    public void setImageViewHeight(int height) {
        imageHeight = height;
    }

    /** Where the icon sits against its label: TOP, BOTTOM, LEFT or RIGHT. */
    public void setTabViewGravity(int gravity) {
        tabGravity = gravity;
    }

    public void setTabViewDefaultPosition(int position) {
        defaultPosition = position;
    }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    /** Builds the tabs and adds every fragment to the container, showing the default one. */
    public void setTabViewChild(List<TabViewChild> list, FragmentManager fm) {
        children = list;
        fragmentManager = fm;
        bar.removeAllViews();
        icons.clear();
        texts.clear();
        boolean vertical = tabGravity == Gravity.TOP || tabGravity == Gravity.BOTTOM;
        boolean iconFirst = tabGravity == Gravity.TOP || tabGravity == Gravity.LEFT || tabGravity == Gravity.START;
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            TabViewChild child = list.get(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(vertical ? VERTICAL : HORIZONTAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView text = new TextView(getContext());
            text.setText(child.getTextViewText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            LayoutParams iconParams = new LayoutParams(imageWidth, imageHeight);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams second = iconFirst ? textParams : iconParams;
            if (vertical) second.topMargin = margin; else second.leftMargin = margin;
            if (iconFirst) {
                item.addView(icon, iconParams);
                item.addView(text, textParams);
            } else {
                item.addView(text, textParams);
                item.addView(icon, iconParams);
            }
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            bar.addView(item, new LayoutParams(0, tabHeight, 1f));
            icons.add(icon);
            texts.add(text);
            ft.add(container.getId(), child.getFragment());
        }
        show(ft, defaultPosition);
    }

    private void select(int position) {
        show(fragmentManager.beginTransaction(), position);
        if (listener != null) listener.onTabChildClick(position, icons.get(position), texts.get(position));
    }

    private void show(FragmentTransaction ft, int position) {
        for (int i = 0; i < children.size(); i++) {
            TabViewChild child = children.get(i);
            boolean selected = i == position;
            icons.get(i).setImageResource(selected ? child.getImageViewSelIcon() : child.getImageViewUnSelIcon());
            texts.get(i).setTextColor(selected ? selectedColor : unSelectedColor);
            if (selected) ft.show(child.getFragment());
            else ft.hide(child.getFragment());
        }
        ft.commit();
    }
}
