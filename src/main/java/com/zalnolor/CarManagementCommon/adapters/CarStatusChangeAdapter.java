/*
 * Shows records of a car from setting out to engine-off as ListView rows, reusing rows through a
 * CarStatusChangeHolder kept in each row's tag. getView fills start and end time and location,
 * distance and a running duration. The duration comes from getStartTime, which parses both times
 * with the pattern yyyy-MM-dd HH:mm:ss and formats their difference as whole hours and remaining
 * minutes. setCarStatusChangeBeanList replaces the list and refreshes the rows.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.holder.CarStatusChangeHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 出车到熄火记录适配器
 */
public class CarStatusChangeAdapter extends BaseAdapter{
    Context context;
    List<CarStatusChangeBean> carStatusChangeBeanList;
    /**
     * Holds the bean of the row most recently bound by getView.
     */
    CarStatusChangeBean carStatusChangeBean = null;

    private LayoutInflater layoutInflater;
    public CarStatusChangeAdapter(Context context,List<CarStatusChangeBean> carStatusChangeBeanList) {
        this.context = context;
        this.carStatusChangeBeanList = carStatusChangeBeanList;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return carStatusChangeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return carStatusChangeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        carStatusChangeBean = carStatusChangeBeanList.get(position);
        CarStatusChangeHolder carStatusChangeHolder;
        // A new row has its text views looked up once and cached; a recycled row reuses the cached
        // holder.
        if(convertView == null){
            carStatusChangeHolder = new CarStatusChangeHolder();
            convertView = layoutInflater.inflate(R.layout.item_car_status_change,null);
            carStatusChangeHolder.tv_beginTime = (TextView) convertView.findViewById(R.id.item_car_status_change_tv_beginTime);
            carStatusChangeHolder.tv_beginLocation = (TextView) convertView.findViewById(R.id.item_car_status_change_tv_beginLocation);
            carStatusChangeHolder.tv_endLocation = (TextView) convertView.findViewById(R.id.item_car_status_change_tv_endLocation);
            carStatusChangeHolder.tv_endTime = (TextView) convertView.findViewById(R.id.item_car_status_change_tv_endTime);
            carStatusChangeHolder.tv_distance = (TextView) convertView.findViewById(R.id.item_car_status_change_tv_distance);
            carStatusChangeHolder.tv_startState = (TextView) convertView.findViewById(R.id.item_car_status_change_tv_state);
            convertView.setTag(carStatusChangeHolder);
        }else{
            carStatusChangeHolder = (CarStatusChangeHolder) convertView.getTag();
        }
        carStatusChangeHolder.tv_beginTime.setText(carStatusChangeBean.getBeginTime());
        carStatusChangeHolder.tv_beginLocation.setText(carStatusChangeBean.getBeginLocation());
        carStatusChangeHolder.tv_endTime.setText(carStatusChangeBean.getEndTime());
        carStatusChangeHolder.tv_endLocation.setText(carStatusChangeBean.getEndLocation());
        carStatusChangeHolder.tv_distance.setText(String.valueOf(carStatusChangeBean.getDistance()));
        // The label is followed by the computed duration, or by whatever string conversion makes
        // of null when either time fails to parse.
        carStatusChangeHolder.tv_startState.setText("启动时长:"+getStartTime(carStatusChangeBean.getBeginTime(),carStatusChangeBean.getEndTime()));
        return convertView;
    }

    /**
     * 设置list的位置信息
     */
    public void setCarStatusChangeBeanList(List<CarStatusChangeBean> carStatusChangeBeanList){
        this.carStatusChangeBeanList = carStatusChangeBeanList;
        this.notifyDataSetChanged();
    }

    /**
     * 计算启动时长，时间无法解析时返回null
     */
    private String getStartTime(String beginTimeStr,String endTimeStr){
        // Both strings must match this pattern exactly, down to seconds, or parse throws.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginTime;
        Date endTime;
        long l=0;
        try {
            beginTime = format.parse(beginTimeStr);
            endTime = format.parse(endTimeStr);
            // Difference in milliseconds; for example 5,400,000 ms between start and end.
            l = endTime.getTime() - beginTime.getTime();
            // Whole hours by integer division: 5,400,000 / 3,600,000 gives 1.
            long hour=l/(60*60*1000);
            // Total minutes minus whole hours: 90 - 60 gives 30, so the result is "1小时30分";
            // leftover seconds are dropped, so 59 seconds gives "0小时0分".
            long min=((l/(60*1000))-hour*60);
            return  hour+"小时"+min+"分";
        } catch (Exception e) {
            return null;
        }
    }
}
