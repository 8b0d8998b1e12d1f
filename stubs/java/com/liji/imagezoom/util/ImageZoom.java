// Stand-in for com.liji.imagezoom.util.ImageZoom: a full-screen dialog paging through the images, each pinch-zoomable.
package com.liji.imagezoom.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageZoom {

    /** Opens the viewer on url; urls are the pages it can move through. */
    public static void show(Context context, String url, final List<String> urls) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The gestures are read on the frame, which stays put while the image moves.
                FrameLayout frame = new FrameLayout(container.getContext());
                ImageView image = new ImageView(container.getContext());
                Picasso.with(container.getContext()).load(urls.get(position)).into(image);
                frame.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                zoomable(frame, image, dialog);
                container.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return frame;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, urls.indexOf(url)), false);
        dialog.setContentView(pager);
        dialog.show();
    }

    /** Pinch or double-tap zooms (1x to 4x), a drag pans while zoomed, a single tap closes the viewer. */
    private static void zoomable(View frame, final ImageView image, final Dialog dialog) {
        final ScaleGestureDetector scale = new ScaleGestureDetector(image.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoom(image, image.getScaleX() * detector.getScaleFactor());
                        return true;
                    }
                });
        final GestureDetector gestures = new GestureDetector(image.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(image, image.getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (image.getScaleX() <= 1f) return false;
                image.setTranslationX(image.getTranslationX() - dx);
                image.setTranslationY(image.getTranslationY() - dy);
                return true;
            }
        });
        frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scale.onTouchEvent(event);
                gestures.onTouchEvent(event);
                // While zoomed the pager must not take the drag as a page swipe.
                v.getParent().requestDisallowInterceptTouchEvent(image.getScaleX() > 1f);
                return true;
            }
        });
    }

    private static void zoom(ImageView image, float factor) {
        float s = Math.max(1f, Math.min(4f, factor));
        image.setScaleX(s);
        image.setScaleY(s);
        if (s == 1f) {
            image.setTranslationX(0);
            image.setTranslationY(0);
        }
    }
}
