/*
 * Shows alarm query results, one row per AlarmQueryInfoBean, with text fields for the car, alarm
 * type, times, places and maximum speed. When a start or end place is missing, the row shows a
 * prompt and gets a click handler. Each click is filtered through a ClickMethodProxy and then
 * reported to the OnAddClickListener with the row position and which place was tapped. Rows whose
 * place is already known drop the handler. Count, item and id lookups pass through unchanged to
 * BaseMyAdapter.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.holder.WarnQueryInfoDetailHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class WarnQueryInfoDetailAdapter extends BaseMyAdapter {
    /**
     * Set through setOnAddClickListener and read only at click time, so it may be registered after
     * rows are bound. While it is null, clicks on the prompt go no further than the proxy.
     */
    OnAddClickListener onItemAddClick;
    public WarnQueryInfoDetailAdapter(Context context, List list, int layoutId) {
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
    public View getView(final int pos, View convertView, ViewGroup parent) {
        AlarmQueryInfoBean entity = (AlarmQueryInfoBean) mList.get(pos);
        WarnQueryInfoDetailHolder holder = null;
        // The eight text views are looked up once per inflated row and reused from the tag
        // afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new WarnQueryInfoDetailHolder();
            holder.txt_carMark = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_carMark);
            holder.txt_alarmType = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_alarmType);
            holder.txt_startTime = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_startTime);
            holder.txt_endTime = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_endTime);
            holder.txt_illegalTime = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_illegalTime);
            holder.illegalStartPlace = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_illegalStartPlace);
            holder.txt_illegalEndPlace = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_illegalEndPlace);
            holder.txt_maxSpeed = (TextView) convertView.findViewById(R.id.item_warn_query_info_detail_txt_maxSpeed);

            convertView.setTag(holder);
        } else {
            holder = (WarnQueryInfoDetailHolder) convertView.getTag();
        }

        holder.txt_carMark.setText(entity.getCarMark());
        holder.txt_alarmType.setText(entity.getAlarmType());
        holder.txt_startTime.setText(entity.getStartTime());
        holder.txt_endTime.setText(entity.getEndTime());
        holder.txt_illegalTime.setText(entity.getIllegalTime());
        // A new listener is attached on every bind of a row that lacks a start place, so each
        // listener carries the current pos. Its proxy is created lazily on the first click and
        // kept per listener instance.
        if (TextUtils.isEmpty(entity.getIllegalStartPlace())){
            holder.illegalStartPlace.setText("点击获取地理位置");
            holder.illegalStartPlace.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // debounce: skip clicks the proxy rejects
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    // The parameter names this listener's class, the onClick method and the
                    // clicked view, which lets the proxy decide for each call whether this click
                    // is passed on.
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/WarnQueryInfoDetailAdapter$1",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) return;
                    if (onItemAddClick != null)
                        onItemAddClick.onItemClick(pos,"startPlace");
                }
            });
        } else {
            holder.illegalStartPlace.setText(entity.getIllegalStartPlace());
            // Clearing the listener stops a recycled row that earlier showed the prompt from
            // reporting clicks for a row that already has its place.
            holder.illegalStartPlace.setOnClickListener(null);
        }
        if (TextUtils.isEmpty(entity.getIllegalEndPlace())){
            holder.txt_illegalEndPlace.setText("点击获取地理位置");
            holder.txt_illegalEndPlace.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // debounce: skip clicks the proxy rejects
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/WarnQueryInfoDetailAdapter$2",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) return;
                    // End-place clicks report "endPlace", so the caller can tell apart the two
                    // prompts of one row.
                    if (onItemAddClick != null)
                        onItemAddClick.onItemClick(pos,"endPlace");
                }
            });
        } else {
            holder.txt_illegalEndPlace.setText(entity.getIllegalEndPlace());
            holder.txt_illegalEndPlace.setOnClickListener(null);
        }
        holder.txt_maxSpeed.setText(entity.getMaxSpeed());

        return convertView;
    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    /**
     * Receives a row position and a place type, which this adapter passes as either "startPlace"
     * or "endPlace".
     */
    public interface OnAddClickListener {
        void onItemClick(int position, String placeType);
    }
}
