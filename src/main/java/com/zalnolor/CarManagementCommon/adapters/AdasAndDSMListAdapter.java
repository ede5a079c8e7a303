/*
 * Backs a ListView of ADAS and DSM alarm records, rendering each AdasAndDSMBean as one sentence of
 * alarm text in a single TextView. getView reuses a row's holder through the view tag and colours
 * the text by the record's read status. setListData swaps the whole list and triggers a redraw.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.holder.AdasAndDSMHolder;

import java.util.ArrayList;
import java.util.List;

public class AdasAndDSMListAdapter extends BaseAdapter {

    Context context;
    List<AdasAndDSMBean> adasAndDSMBeanList;
    /**
     * This field and the holder below are overwritten on every getView call, so they are only
     * meaningful during that call.
     */
    AdasAndDSMBean adasAndDSMBean = null;
    private LayoutInflater layoutInflater;
    private AdasAndDSMHolder adasAndDSMHolder = null;

    public AdasAndDSMListAdapter(Context context, List<AdasAndDSMBean> adasAndDSMBeanList) {
        this.context = context;
        this.adasAndDSMBeanList = adasAndDSMBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return adasAndDSMBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return adasAndDSMBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the car ID, so two alarms for the same car report the same id.
        return adasAndDSMBeanList.get(position).getCarID();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        adasAndDSMBean = adasAndDSMBeanList.get(position);
        // A new holder is built only for a freshly inflated row and stored as its tag; recycled
        // rows recover it from the tag.
        if (view == null) {
            adasAndDSMHolder = new AdasAndDSMHolder();
            view = layoutInflater.inflate(R.layout.item_adas_and_dsm_list, null);
            adasAndDSMHolder.tv_carMark = view.findViewById(R.id.item_adas_and_dsm_txt_carMark);
            view.setTag(adasAndDSMHolder);
        } else {
            adasAndDSMHolder = (AdasAndDSMHolder) view.getTag();
        }
        // The car mark, GPS time and status name are spliced into a fixed template by string
        // concatenation; a null from any of these getters would appear as the text "null".
        String mess = "您好!您公司车牌为" + adasAndDSMBean.getCarMark() + "的车辆,于" + adasAndDSMBean.getGpsTime() + "触发" + adasAndDSMBean.getStatusName() + "报警,请核实";
        adasAndDSMHolder.tv_carMark.setText(mess);
        // A read status of exactly 1 gives opaque black text, and any other value gives opaque
        // light grey.
        if (adasAndDSMBean.getIsReadStatus() == 1) {
            adasAndDSMHolder.tv_carMark.setTextColor(Color.parseColor("#000000"));
        } else {
            adasAndDSMHolder.tv_carMark.setTextColor(Color.parseColor("#ffcccccc"));
        }
        return view;
    }

    /**
     * 设置adas数据
     *
     * @param list 数据
     */
    public void setListData(ArrayList<AdasAndDSMBean> list) {
        // The adapter now draws from the passed list itself; the previous list is dropped.
        adasAndDSMBeanList = list;
        notifyDataSetChanged();
    }
}
