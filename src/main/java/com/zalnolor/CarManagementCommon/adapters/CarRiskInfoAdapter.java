/*
 * Feeds a list view with risk records, one row per element of a list the caller supplies, and
 * reuses row views through a holder stored as each view's tag. Each row shows speed, risk type,
 * location and a formatted GPS time, each behind a Chinese label. setListCar swaps in a whole new
 * list and asks the view to redraw.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;
import com.zalnolor.CarManagementCommon.holder.CarRiskInfoHolder;
import com.zalnolor.baseproject.util.DateUtil;

import java.util.List;

public class CarRiskInfoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    Context context;
    /**
     * Held by reference, so edits the caller makes to this list appear after the next
     * notifyDataSetChanged. It must be non-null by the time the view asks for getCount.
     */
    List<WebServiceResponseBean.RecordListBean> listBeanList;
    /**
     * Reassigned from the position at the start of every getView call, and used only to carry the
     * current row within that call.
     */
    WebServiceResponseBean.RecordListBean listBean;

    public CarRiskInfoAdapter(Context context, List<WebServiceResponseBean.RecordListBean> listBeanList){
        this.context=context;
        this.listBeanList=listBeanList;
        this.layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return listBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        listBean=listBeanList.get(position);
        CarRiskInfoHolder holder;
        // A new row inflates the layout and caches its four text views in a holder. A recycled row
        // reads that holder back from its tag and skips the lookups.
        if (convertView==null){
            holder=new CarRiskInfoHolder();
            convertView=layoutInflater.inflate(R.layout.item_car_risk_info,null);
            holder.tv_time=convertView.findViewById(R.id.item_car_risk_info_txtTime);
            holder.tv_adas=convertView.findViewById(R.id.item_car_risk_info_txtAdasEvent);
            holder.tv_speed=convertView.findViewById(R.id.item_car_risk_info_txtSpeed);
            holder.tv_location=convertView.findViewById(R.id.item_car_risk_info_txtLocation);

            convertView.setTag(holder);
        }else {
            holder=(CarRiskInfoHolder) convertView.getTag();
        }

        holder.tv_speed.setText("速度："+listBean.getNGpsSpeed());
        holder.tv_adas.setText("风险类型："+listBean.getStrAdasEvent());
        holder.tv_location.setText("位置："+listBean.getStrLocation());
        // The GPS timestamp is converted to text before DateUtil formats it.
        holder.tv_time.setText("时间："+new DateUtil().stampToDate(listBean.getTGps()+""));

        return convertView;
    }

    public void setListCar(List<WebServiceResponseBean.RecordListBean> listBeanList){

        this.listBeanList=listBeanList;
        this.notifyDataSetChanged();
    }

    public List<WebServiceResponseBean.RecordListBean> getListCarRiskInfo(){

        return listBeanList;
    }
}
