/*
 * Builds one checkable frame per adapter item and tracks which positions are checked. setAdapter
 * makes this layout the adapter's listener and builds the tags. A later notifyDataChanged comes
 * back through onChanged, which rebuilds every tag and clears the selection. A tap on a frame
 * flips its checked state, updates the position set and hands the listener a copy. Positions
 * follow the adapter's order at the last rebuild.
 */
package com.obdedex.civilizationjn.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of checkable tags from a TagAdapter. A tap toggles a tag. Each tag view is wrapped in
 * a checkable frame whose checked and selected states the tag view shares, so a state_checked or
 * state_selected background shows the choice.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter<?> mTagAdapter;
    /**
     * These are the positions whose frames are checked. Only toggle adds to or removes from the
     * set, and changeAdapter empties it.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * A null adapter throws on the listener call, so an adapter must be given.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    /**
     * Positions of the checked tags, as a new HashSet.
     */
    public Set<Integer> getSelectedList() {
        // A copy is returned, so callers cannot change the tracked selection.
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    /**
     * New frames start unchecked, so the set is cleared here. Otherwise positions would be
     * reported as chosen while their tags show as not chosen.
     */
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = tagView(mTagAdapter, i);
            final TagView wrapper = new TagView(getContext());
            // The tag's margins go to the frame, its size stays with the tag.
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            // The frame gets MarginLayoutParams so that FlowLayout's checkLayoutParams accepts it
            // as it is.
            MarginLayoutParams wrapperLp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams tagLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // If the adapter's view has no params, the tag wraps its content and the frame gets no
            // margins.
            if (lp != null) {
                tagLp.width = lp.width;
                tagLp.height = lp.height;
            }
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                wrapperLp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
            }
            // The tag takes its drawable state from the frame, so state_checked and state_selected
            // set on the frame show on the tag's background.
            tagView.setDuplicateParentStateEnabled(true);
            wrapper.addView(tagView, tagLp);
            wrapper.setLayoutParams(wrapperLp);
            // Each click listener keeps its own copy of the loop index.
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(wrapper, position);
                }
            });
            addView(wrapper);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /**
     * The state is read after toggling, so the position is added when the frame turns on and
     * removed when it turns off. The listener then gets a copy of the set.
     */
    private void toggle(TagView view, int position) {
        view.toggle();
        if (view.isChecked()) {
            mSelectedView.add(position);
        } else {
            mSelectedView.remove(position);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /**
     * A frame that adds state_checked to its drawable state and mirrors checked into selected.
     */
    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is asked for so that state_checked can be merged in without
            // overflowing the array.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(states, CHECKED_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Only a real change updates selected and refreshes the drawable state. Setting the
            // same value does nothing.
            if (mChecked != checked) {
                mChecked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
