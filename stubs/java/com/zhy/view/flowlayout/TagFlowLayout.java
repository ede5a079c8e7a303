/*
 * Stand-in for TagFlowLayout (com.zhy.view.flowlayout, not served on Maven Central), written from
 * the app's callers (AlterTypeActivity). setAdapter builds one child per tag with the adapter.
 * Tapping a tag toggles it in the selected set (shown with View.setSelected), then calls
 * OnSelectListener with a copy of the new set and then OnTagClickListener, so the tag-click
 * listener already sees the updated selection, as AlterTypeActivity relies on.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tagView);
        }
        applySelection(adapter.getPreCheckedList());
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    void applySelection(Set<Integer> positions) {
        mSelectedView.clear();
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < getChildCount()) {
                mSelectedView.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelectedView.contains(i));
        }
    }

    private void onTagTapped(View tagView, int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            tagView.setSelected(false);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }
}
