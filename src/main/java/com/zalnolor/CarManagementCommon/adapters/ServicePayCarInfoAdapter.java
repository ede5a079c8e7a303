/*
 * Fills list rows with vehicle details: plate mark, company, owner and owner phone on every row,
 * plus either a validity date or location, last-update and duration fields depending on the pay
 * type given at construction. Rows are recycled through a ServicePayCarInfoHolder kept in the view
 * tag. The pay type is fixed per adapter, so every row of one list shows the same set of fields.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.ServicePayCarInfoBean;
import com.zalnolor.CarManagementCommon.holder.ServicePayCarInfoHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

public class ServicePayCarInfoAdapter extends BaseMyAdapter {

    /**
     * Compared with "3" in getView for every row; it must not be null, since equals is called on
     * it.
     */
    String servicePayType;

    /**
     * The raw list must hold ServicePayCarInfoBean objects, because getView casts each item to
     * that type.
     */
    public ServicePayCarInfoAdapter(Context context, List list, int layoutId, String servicePayType) {
        super(context, list, layoutId);
        this.servicePayType = servicePayType;
    }

    /**
     * These three overrides only delegate to BaseMyAdapter and change no behaviour.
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
    public View getView(int position, View view, ViewGroup parent) {
        ServicePayCarInfoBean servicePayCarInfoBean = (ServicePayCarInfoBean) mList.get(position);
        ServicePayCarInfoHolder servicePayCarInfoHolder = null;
        // Runs only for a freshly inflated row: all child views are looked up once and cached in
        // the holder.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            servicePayCarInfoHolder = new ServicePayCarInfoHolder();
            servicePayCarInfoHolder.txt_carMark = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_carMark);
            servicePayCarInfoHolder.txt_locationTime = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_locationTime);
            servicePayCarInfoHolder.txt_lastUpdateTime = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_lastUpdateTime);
            servicePayCarInfoHolder.txt_timeLong = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_timeLong);
            servicePayCarInfoHolder.txt_companyName = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_companyName);
            servicePayCarInfoHolder.txt_carOwners = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_carOwners);
            servicePayCarInfoHolder.txt_carOwnerstel = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_carOwnerstel);
            servicePayCarInfoHolder.txt_at_term = (TextView) view.findViewById(R.id.item_service_pay_car_info_txt_at_term);//有效日期
            servicePayCarInfoHolder.llayout_at_term = (LinearLayout) view.findViewById(R.id.item_service_pay_car_info_llayout_at_term);//有效日期线性布局
            servicePayCarInfoHolder.llayout_locationTime = (LinearLayout) view.findViewById(R.id.item_service_pay_car_info_llayout_locationTime);//最后定位线性布局
            servicePayCarInfoHolder.llayout_lastUpdateTime = (LinearLayout) view.findViewById(R.id.item_service_pay_car_info_llayout_lastUpdateTime);//最后更新线性布局
            servicePayCarInfoHolder.llayout_timeLong = (LinearLayout) view.findViewById(R.id.item_service_pay_car_info_llayout_timeLong);//滞留时长线性布局
            view.setTag(servicePayCarInfoHolder);
        } else
            servicePayCarInfoHolder = (ServicePayCarInfoHolder) view.getTag();

        // Type "3" shows the location, last-update and duration rows and hides the validity row;
        // any other type, such as "1", does the opposite.
        if (servicePayType.equals("3")) {
            // Both branches set every row's visibility, because a recycled view may still carry
            // the other branch's state.
            servicePayCarInfoHolder.llayout_at_term.setVisibility(View.GONE);
            servicePayCarInfoHolder.llayout_locationTime.setVisibility(View.VISIBLE);
            servicePayCarInfoHolder.llayout_lastUpdateTime.setVisibility(View.VISIBLE);
            servicePayCarInfoHolder.llayout_timeLong.setVisibility(View.VISIBLE);
            servicePayCarInfoHolder.txt_locationTime.setText(servicePayCarInfoBean.getLastTime());
            servicePayCarInfoHolder.txt_lastUpdateTime.setText(servicePayCarInfoBean.getLastUpdateTime());
            servicePayCarInfoHolder.txt_timeLong.setText(servicePayCarInfoBean.getTimeLong());
        } else {
            servicePayCarInfoHolder.llayout_at_term.setVisibility(View.VISIBLE);
            servicePayCarInfoHolder.llayout_locationTime.setVisibility(View.GONE);
            servicePayCarInfoHolder.llayout_lastUpdateTime.setVisibility(View.GONE);
            servicePayCarInfoHolder.llayout_timeLong.setVisibility(View.GONE);
            // Only the validity text is refreshed in this branch; the three hidden text views keep
            // older values but are not shown.
            servicePayCarInfoHolder.txt_at_term.setText(servicePayCarInfoBean.getAtTerm());
        }

        // These four fields are shown for every pay type.
        servicePayCarInfoHolder.txt_carMark.setText(servicePayCarInfoBean.getCarMark());
        servicePayCarInfoHolder.txt_companyName.setText(servicePayCarInfoBean.getCompanyName());
        servicePayCarInfoHolder.txt_carOwners.setText(servicePayCarInfoBean.getCarOwners());
        servicePayCarInfoHolder.txt_carOwnerstel.setText(servicePayCarInfoBean.getCarOwnerstel());
        return view;
    }
}
