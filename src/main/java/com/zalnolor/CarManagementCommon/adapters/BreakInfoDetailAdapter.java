/*
 * Renders equipment failure records as list rows of five text fields: car mark, failure type,
 * location time, online time and location info. The list, context and layout id go to
 * BaseMyAdapter and are read back through its mList, mContext and mLayoutId fields. Count, item
 * and id are delegated unchanged to that base class.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.EquipmentFailureBean;
import com.zalnolor.CarManagementCommon.holder.BreakInfoDetailHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

public class BreakInfoDetailAdapter extends BaseMyAdapter {
    public BreakInfoDetailAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each list entry must be an EquipmentFailureBean, or this cast throws ClassCastException.
        EquipmentFailureBean info = (EquipmentFailureBean) mList.get(position);
        BreakInfoDetailHolder holder;
        if (view == null) {
            // Inflated against parent without attaching, as the ListView adds the row itself; the
            // five views are looked up once and cached in the tagged holder.
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new BreakInfoDetailHolder();
            holder.txt_carMark = view.findViewById(R.id.item_break_info_detail_txt_carMark);
            holder.txt_breakType = view.findViewById(R.id.item_break_info_detail_txt_breakType);
            holder.txt_locationTime = view.findViewById(R.id.item_break_info_detail_txt_locationTime);
            holder.txt_onLineTime = view.findViewById(R.id.item_break_info_detail_txt_onLineTime);
            holder.txt_address = view.findViewById(R.id.item_break_info_detail_txt_address);
            view.setTag(holder);
        } else {
            holder = (BreakInfoDetailHolder) view.getTag();
        }
        // Every field is set on each call, so a recycled row keeps no text from its previous item.
        holder.txt_carMark.setText(info.getCarMark());
        holder.txt_breakType.setText(info.getFailureType());
        holder.txt_locationTime.setText(info.getLocationTime());
        holder.txt_onLineTime.setText(info.getOnlineTime());
        holder.txt_address.setText(info.getLocationInfo());
        return view;
    }
}
