package com.zalnolor.CarManagementCommon.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选列表（MultiSelectPopWindow）的适配器：每行一个带文字的复选框。
 * Every change of the selection reports the selected indexes (in list order) and their count, and
 * whether all items are now selected.
 */
public class MultiSelectListAdapter extends RecyclerView.Adapter<MultiSelectListAdapter.ViewHolder> {

    private List<String> mList;
    private boolean[] mSelected;
    private OnSelectChangeListener onSelectChangeListener;
    private OnSelectAllListener onSelectAllListener;

    public MultiSelectListAdapter(List<String> list) {
        mList = list;
        mSelected = new boolean[list.size()];
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setOnSelectAllListener(OnSelectAllListener onSelectAllListener) {
        this.onSelectAllListener = onSelectAllListener;
    }

    /**
     * 全选
     */
    public void selectAll() {
        for (int i = 0; i < mSelected.length; i++) {
            mSelected[i] = true;
        }
        notifyDataSetChanged();
        notifySelectChanged();
    }

    /**
     * 取消全选
     */
    public void cancelAll() {
        for (int i = 0; i < mSelected.length; i++) {
            mSelected[i] = false;
        }
        notifyDataSetChanged();
        notifySelectChanged();
    }

    private void notifySelectChanged() {
        ArrayList<Integer> indexList = new ArrayList<Integer>();
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i]) {
                indexList.add(i);
            }
        }
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onChanged(indexList, indexList.size());
        }
        if (onSelectAllListener != null) {
            onSelectAllListener.onChanged(indexList.size() > 0 && indexList.size() == mSelected.length);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox checkBox = new CheckBox(parent.getContext());
        checkBox.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(checkBox);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.checkBox.setText(mList.get(position));
        holder.checkBox.setChecked(mSelected[position]);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelected[index] = holder.checkBox.isChecked();
                notifySelectChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        ViewHolder(CheckBox itemView) {
            super(itemView);
            checkBox = itemView;
        }
    }

    public interface OnSelectChangeListener {
        void onChanged(ArrayList<Integer> indexList, int number);
    }

    public interface OnSelectAllListener {
        void onChanged(boolean isAllSelect);
    }
}
