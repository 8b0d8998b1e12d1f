// Stand-in for com.zyyoona7.popup.EasyPopup: a PopupWindow built from a layout and shown beside an anchor view.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    private Context context;
    private int layoutId;
    private int animationStyle;
    private OnViewListener viewListener;
    private boolean focusAndOutsideEnable;
    private PopupWindow window;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        viewListener = listener;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    /** Inflates the content and builds the window; call after the setters. */
    public EasyPopup apply() {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) window.setAnimationStyle(animationStyle);
        window.setFocusable(focusAndOutsideEnable);
        window.setOutsideTouchable(focusAndOutsideEnable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (viewListener != null) viewListener.initViews(view, this);
        return this;
    }

    /**
     * yGravity: 0 center, 1 above, 2 below, 3 align top, 4 align bottom.
     * xGravity: 0 center, 1 left, 2 right, 3 align left, 4 align right. x and y are added offsets.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        // showAsDropDown puts the popup's top-left corner at the anchor's bottom-left corner
        int dy;
        switch (yGravity) {
            case 1: dy = -anchor.getHeight() - height; break;
            case 3: dy = -anchor.getHeight(); break;
            case 4: dy = -height; break;
            case 2: dy = 0; break;
            default: dy = -(anchor.getHeight() + height) / 2; break;
        }
        int dx;
        switch (xGravity) {
            case 1: dx = -width; break;
            case 2: dx = anchor.getWidth(); break;
            case 4: dx = anchor.getWidth() - width; break;
            case 3: dx = 0; break;
            default: dx = (anchor.getWidth() - width) / 2; break;
        }
        window.showAsDropDown(anchor, dx + x, dy + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        window.dismiss();
    }
}
