/*
 * Backs a ListView of subscribed car alarm entries, showing each SubscribeCarInfoBean in a row of
 * nine text fields. These are a 1-based row number, a read label, car mark, status, device and GPS
 * speed, terminal time, location and alert type. Rows are recycled through the CarOnlineHolder
 * kept in each view's tag. getListCarThread hands out the same list the adapter draws from, so
 * callers read or change it in place.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.holder.CarOnlineHolder;

import java.util.List;

public class CarAlarmInfoAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater; //填充器
    Context context; //上下文对象
    /**
     * This field and the holder are overwritten on every getView call and only describe the row
     * being built during that call.
     */
    SubscribeCarInfoBean carThreadBean = null;
    private CarOnlineHolder carOnlineHolder = null;
    List<SubscribeCarInfoBean> listCarThread;

    public List<SubscribeCarInfoBean> getListCarThread() {
        return listCarThread;
    }


    public CarAlarmInfoAdapter(Context context, List<SubscribeCarInfoBean> listCarThread) {
        this.context = context;
        this.listCarThread = listCarThread;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 返回数量
     */
    @Override
    public int getCount() {
        return listCarThread.size();
    }

    /**
     * 返回选中的某一个
     */
    @Override
    public Object getItem(int position) {
        return listCarThread.get(position);
    }

    /**
     * 返回某条数据的id
     */
    @Override
    public long getItemId(int position) {
        // The item id is the car ID, so entries for the same car share an id.
        return listCarThread.get(position).getCarID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        carThreadBean = listCarThread.get(position);
        // For a new row, a holder is created and its nine views are looked up once; recycled rows
        // reuse the holder from the tag.
        if (convertView == null) {
            carOnlineHolder = new CarOnlineHolder();
            convertView = layoutInflater.inflate(R.layout.item_car_alarm_info, null);
            carOnlineHolder.tv_carMark = convertView.findViewById(R.id.item_car_alarm_info_carMark);
            carOnlineHolder.tv_state = convertView.findViewById(R.id.item_car_alarm_info_state);
            carOnlineHolder.tv_speed = convertView.findViewById(R.id.item_car_alarm_info_speed);
            carOnlineHolder.tv_speedGps = convertView.findViewById(R.id.item_car_alarm_info_speedGps);
            carOnlineHolder.tv_time = convertView.findViewById(R.id.item_car_alarm_info_time);
            carOnlineHolder.tv_location = convertView.findViewById(R.id.item_car_alarm_info_location);
            carOnlineHolder.tv_number = convertView.findViewById(R.id.item_car_alarm_info_carNumber);
            carOnlineHolder.tv_alertStatus = convertView.findViewById(R.id.item_car_alarm_info_alert_status);
            carOnlineHolder.tv_isReadr = convertView.findViewById(R.id.item_car_alarm_info_alert_isRead);
            convertView.setTag(carOnlineHolder);
        } else {
            carOnlineHolder = (CarOnlineHolder) convertView.getTag();
        }
        // An isRead value of exactly 1 selects the first label and any other value selects the
        // second. The label is set on every call because the row may be recycled.
        if (carThreadBean.getIsRead() == 1) {
            carOnlineHolder.tv_isReadr.setText("未读");
        } else {
            carOnlineHolder.tv_isReadr.setText("已读");
        }
        carOnlineHolder.tv_carMark.setText(carThreadBean.getCarMark());
        // Evaluated left to right, so for position 2 the int sum 2 + 1 = 3 is formed first, giving
        // "3.", not "21.".
        carOnlineHolder.tv_number.setText(position + 1 + ".");
        // The status is prefixed with a fixed label and a full-width colon, so a status of X shows
        // as "状态：X".
        String status = "状态：" + carThreadBean.getCarStatus();
        carOnlineHolder.tv_state.setText(status);
        // The speed view gets the device speed and the speedGps view gets the GPS speed; both are
        // converted with String.valueOf.
        carOnlineHolder.tv_speed.setText(String.valueOf(carThreadBean.getDeviceSpeed()));
        carOnlineHolder.tv_speedGps.setText(String.valueOf(carThreadBean.getGpsSpeed()));
        // Time, location and alert type strings are passed to their views as returned, with no
        // formatting.
        carOnlineHolder.tv_time.setText(carThreadBean.getTerminalTime());
        carOnlineHolder.tv_location.setText(carThreadBean.getLocation());
        carOnlineHolder.tv_alertStatus.setText(carThreadBean.getWarmType());
        return convertView;
    }
}
