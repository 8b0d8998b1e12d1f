/*
 * Touch handling picks a drag direction once the finger passes the touch slop with the child
 * resting at the matching edge. It then turns half the finger travel into mOffset. setOffset moves
 * the header, the footer and, optionally, the child by the change without a layout pass, and
 * onLayout places them from mOffset so a later layout keeps the same positions. On release the
 * layout either enters the refreshing or loading state, which blocks touch handling until the
 * caller clears it, or animates the offset back to zero. The first child that is not a container
 * is the target.
 */
package com.obdedex.civilizationjn.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh and push-to-load-more around one scrolling child (declared in XML).
 * <p>
 * Pulling down while the child is at its top shows the header view above it; releasing once the
 * whole header is out starts a refresh (onRefresh), which lasts until setRefreshing(false).
 * Pushing up while the child is at its bottom shows the footer view below it; releasing once the
 * whole footer is out starts a load (onLoadMore), which lasts until setLoadMore(false). Pushing
 * works only with an OnPushLoadMoreListener set.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Half of the finger travel becomes offset: a 200px pull shows 100px of header.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Milliseconds for each offset animation, whether snapping to the header or footer height or
     * back to zero.
     */
    private static final int ANIMATION_DURATION = 200;
    private static final int NONE = 0;
    private static final int PULL = 1;
    /**
     * Drag direction: it is fixed when a drag starts and lasts until release or the next down
     * event.
     */
    private static final int PUSH = 2;

    private final FrameLayout mHeadViewContainer;
    private final FrameLayout mFooterViewContainer;
    /**
     * A move shorter than this starts no drag, so taps and small jitters still reach the child.
     */
    private final int mTouchSlop;
    private View mTarget;
    /**
     * Default: the child moves together with the header and footer.
     */
    private boolean mTargetScrollWithLayout = true;
    private OnPullRefreshListener mListener;
    private OnPushLoadMoreListener mOnPushLoadMoreListener;

    /**
     * While this or mLoadMore is set, both touch methods return false at once, so no new drag can
     * start until the caller ends the state.
     */
    private boolean mRefreshing;
    private boolean mLoadMore;
    /** Positive: header shown by this many pixels; negative: footer shown by minus this. */
    private int mOffset;
    private int mDragMode = NONE;
    /**
     * The last enable value sent to a listener, so onPullEnable and onPushEnable fire only when
     * the threshold is crossed, not on every move.
     */
    private boolean mEnableReported;
    /**
     * Moved to the point where a drag starts, so the offset counts from the slop crossing rather
     * than from the down position.
     */
    private float mInitialDownY;
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadViewContainer = new FrameLayout(context);
        mFooterViewContainer = new FrameLayout(context);
        // The containers are added before any XML children, which onFinishInflate later brings to
        // the front.
        addView(mHeadViewContainer);
        addView(mFooterViewContainer);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        /**
         * Called on every move of a pull with the header offset in pixels.
         */
        void onPullDistance(int distance);

        /**
         * Called each time a pull crosses the full header height: true when a release would
         * refresh, false when it would not.
         */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        /**
         * Same as onPullEnable, for the footer height during a push.
         */
        void onPushEnable(boolean enable);
    }

    /**
     * Optional: without a listener a pull still moves the header, and a release past the threshold
     * still enters the refreshing state.
     */
    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /**
     * A push starts only while this is non-null; drag and release then call it directly.
     */
    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mOnPushLoadMoreListener = listener;
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeadViewContainer.setBackgroundColor(color);
    }

    public void setHeaderView(View child) {
        mHeadViewContainer.removeAllViews();
        // WRAP_CONTENT height, measured unspecified, so the container takes the header's natural
        // height, which is the pull threshold.
        mHeadViewContainer.addView(child, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View child) {
        mFooterViewContainer.removeAllViews();
        mFooterViewContainer.addView(child, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * true: the child moves with the header or footer; false: they slide over the child.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        // Applied at the next layout, which puts the child either at the offset or at the top
        // padding.
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    /**
     * true shows the header as refreshing (without calling onRefresh); false hides it.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Uses the measured header height, so a call made before the first measure animates to 0
        // while still marking the layout as refreshing.
        animateOffsetTo(refreshing ? mHeadViewContainer.getMeasuredHeight() : 0);
    }

    /**
     * true shows the footer as loading (without calling onLoadMore); false hides it.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        // A negative offset: the footer rises from below the bottom edge.
        animateOffsetTo(loadMore ? -mFooterViewContainer.getMeasuredHeight() : 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header and footer are drawn over the child when it does not move with them.
        mHeadViewContainer.bringToFront();
        mFooterViewContainer.bringToFront();
    }

    /**
     * Lazily caches the first child that is neither container; null when there is none, which
     * turns off touch handling.
     */
    private View target() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeadViewContainer && child != mFooterViewContainer) {
                    mTarget = child;
                    break;
                }
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // View's default measure takes the full size offered by an EXACTLY or AT_MOST spec,
        // whatever the children need.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = target();
        if (target != null) {
            // The child gets exactly the padded area, so it scrolls its own content inside the
            // layout.
            target.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int containerWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // An unspecified height lets each container take the natural height of its content, which
        // is the size used as the drag threshold.
        int containerHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeadViewContainer.measure(containerWidth, containerHeight);
        mFooterViewContainer.measure(containerWidth, containerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View target = target();
        if (target != null) {
            // Example: with mOffset 80 and padding 0, the child's top is at 80, right below a
            // fully shown 80px header.
            int top = getPaddingTop() + (mTargetScrollWithLayout ? mOffset : 0);
            target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(),
                    top + target.getMeasuredHeight());
        }
        // The header's bottom edge is at mOffset: hidden above the top at 0, fully visible once
        // mOffset reaches its height.
        mHeadViewContainer.layout(0, mOffset - mHeadViewContainer.getMeasuredHeight(), width, mOffset);
        // The footer's top edge is at height + mOffset: just below the bottom at 0, rising into
        // view as mOffset goes negative.
        mFooterViewContainer.layout(0, height + mOffset, width,
                height + mOffset + mFooterViewContainer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadMore || target() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mDragMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == NONE) {
                    startDragIfNeeded(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragMode = NONE;
                break;
            default:
                break;
        }
        // Intercepting once a drag starts sends the rest of the gesture to onTouchEvent and takes
        // it away from the child.
        return mDragMode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadMore || target() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mDragMode = NONE;
                // Claiming the down event keeps the gesture here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == NONE) {
                    // Reached when interception did not start the drag, for example when the child
                    // did not take the down event.
                    startDragIfNeeded(ev.getY());
                }
                if (mDragMode != NONE) {
                    drag((ev.getY() - mInitialDownY) * DRAG_RATE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel end the gesture the same way: release decides between refreshing,
                // loading or snapping back.
                release();
                return true;
            default:
                return true;
        }
    }

    private void startDragIfNeeded(float y) {
        float dy = y - mInitialDownY;
        // A pull needs downward travel past the slop and a child that cannot scroll further up; a
        // push needs upward travel, a push listener and a child that cannot scroll further down.
        // mTarget is set here because both callers checked target() first.
        if (dy > mTouchSlop && !mTarget.canScrollVertically(-1)) {
            mDragMode = PULL;
        } else if (dy < -mTouchSlop && mOnPushLoadMoreListener != null && !mTarget.canScrollVertically(1)) {
            mDragMode = PUSH;
        } else {
            return;
        }
        // Stops a running snap-back so it does not fight the new drag.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Example: down at 300 and slop crossed at 320; a finger at 420 then drags 100px, which
        // shows 50px of header.
        mInitialDownY = y;
        mEnableReported = false;
    }

    private void drag(float distance) {
        if (mDragMode == PULL) {
            // Clamped at zero, so moving back past the start point during a pull never reveals the
            // footer.
            int offset = (int) Math.max(0, distance);
            setOffset(offset);
            if (mListener != null) {
                mListener.onPullDistance(offset);
                boolean enable = offset >= mHeadViewContainer.getMeasuredHeight();
                if (enable != mEnableReported) {
                    mEnableReported = enable;
                    mListener.onPullEnable(enable);
                }
            }
        } else {
            // Clamped at zero, so moving down during a push never reveals the header.
            int offset = (int) Math.min(0, distance);
            setOffset(offset);
            mOnPushLoadMoreListener.onPushDistance(-offset);
            boolean enable = -offset >= mFooterViewContainer.getMeasuredHeight();
            if (enable != mEnableReported) {
                mEnableReported = enable;
                mOnPushLoadMoreListener.onPushEnable(enable);
            }
        }
    }

    private void release() {
        int mode = mDragMode;
        // The mode is cleared first so no later event of this gesture is taken as a drag.
        mDragMode = NONE;
        if (mode == NONE) {
            return;
        }
        // mOffset > 0 keeps a zero-height header from refreshing when nothing was pulled.
        if (mode == PULL && mOffset > 0 && mOffset >= mHeadViewContainer.getMeasuredHeight()) {
            // The state is set before onRefresh, so a listener that finishes at once with
            // setRefreshing(false) ends it rather than being overridden.
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (mode == PUSH && mOffset < 0 && -mOffset >= mFooterViewContainer.getMeasuredHeight()) {
            setLoadMore(true);
            mOnPushLoadMoreListener.onLoadMore();
        } else {
            // Released short of the threshold: the header or footer slides back out of view.
            animateOffsetTo(0);
        }
    }

    private void animateOffsetTo(int offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted animation continues from where it
        // stopped without a jump.
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        // Works by deltas: offsetTopAndBottom moves views without a layout pass, so they must
        // already sit where mOffset says, which onLayout ensures.
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        mHeadViewContainer.offsetTopAndBottom(delta);
        mFooterViewContainer.offsetTopAndBottom(delta);
        // mTarget is null until target() finds a child, and setRefreshing can reach here before
        // that.
        if (mTargetScrollWithLayout && mTarget != null) {
            mTarget.offsetTopAndBottom(delta);
        }
        invalidate();
    }
}
