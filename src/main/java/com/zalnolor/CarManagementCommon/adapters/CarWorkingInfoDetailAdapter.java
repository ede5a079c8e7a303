/*
 * Binds CarWorkingInfoBean rows from the base adapter's list into the layout id given at
 * construction. Each row shows a car's mark, daily driving time, mileage, top speed and the place
 * where that top speed was recorded. Rows reuse a CarWorkingInfoDetailHolder kept in each view's
 * tag.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarWorkingInfoBean;
import com.zalnolor.CarManagementCommon.holder.CarWorkingInfoDetailHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

/**
 * 驾培车辆开累列表
 */

public class CarWorkingInfoDetailAdapter extends BaseMyAdapter {
    public CarWorkingInfoDetailAdapter(Context mContext, List mList, int mLayoutId) {
        super(mContext, mList, mLayoutId);
    }

    /**
     * Count, item and id simply defer to BaseMyAdapter.
     */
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list is raw-typed, so each element is cast. An element of any other type throws
        // ClassCastException here.
        CarWorkingInfoBean carWorkingInfoBean = (CarWorkingInfoBean) mList.get(position);
        CarWorkingInfoDetailHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's own layout
            // params without adding the row to the list itself.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);

            holder = new CarWorkingInfoDetailHolder();
            holder.txt_carMark = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_carMark);
            holder.txt_driverTime = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_driverTime);
            holder.txt_mile = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_mile);
            holder.txt_maxSpeed = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_maxSpeed);
            holder.txt_maxLocation = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_maxLocation);
            convertView.setTag(holder);
        } else {
            holder = (CarWorkingInfoDetailHolder) convertView.getTag();
        }

        holder.txt_carMark.setText(carWorkingInfoBean.getCarMark());
        holder.txt_driverTime.setText(carWorkingInfoBean.getDayTime());
        holder.txt_mile.setText(carWorkingInfoBean.getDayMileage());
        holder.txt_maxSpeed.setText(carWorkingInfoBean.getDaySpeed());
        // A null or empty position shows the placeholder "暂无" instead of a blank field.
        if (TextUtils.isEmpty(carWorkingInfoBean.getDayPosition())) {
            holder.txt_maxLocation.setText("暂无");
        } else {
            holder.txt_maxLocation.setText(carWorkingInfoBean.getDayPosition());
        }


        return convertView;
    }
}
