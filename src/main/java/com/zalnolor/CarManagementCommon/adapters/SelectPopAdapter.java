package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.holder.SelectPopAdapterHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.ArrayList;

/**
 * 下拉选择列表（SelectPopupView）的适配器，每行显示一条文字
 */
public class SelectPopAdapter extends BaseMyAdapter<String> {

    public SelectPopAdapter(Context context, ArrayList<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * 替换数据并刷新
     */
    public void setDataList(ArrayList<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectPopAdapterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new SelectPopAdapterHolder();
            holder.txt_content = (TextView) convertView.findViewById(R.id.item_tts_pop_txt_content);
            convertView.setTag(holder);
        } else {
            holder = (SelectPopAdapterHolder) convertView.getTag();
        }
        holder.txt_content.setText(mList.get(position));
        return convertView;
    }
}
