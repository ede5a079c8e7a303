/*
 * Binds a list of CarThreadBean rows into item_car_thread views for a list widget, reusing each
 * inflated row through a CarThreadHolder kept in the view's tag. Each row shows one of two cards.
 * A disabled card with a contact link appears when service pay is switched on globally and the
 * row's pay flag is "-1". Otherwise an enabled card shows speed, time, location and status, with
 * links that open live monitoring, the track history or reports for that car, plus a checkbox.
 * setListCarThread swaps the data and refreshes the widget. Click handlers look up their row by
 * position in whichever list is current at click time.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.LocusActivity;
import com.zalnolor.CarManagementCommon.activities.ReportActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.holder.CarThreadHolder;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 车辆在线Adapter
 */

public class CarThreadAdapter extends BaseAdapter {
    /**
     * Backing rows. getCount, getItem, getItemId and every click handler index into this list, so
     * a null list fails on the first call.
     */
    List<CarThreadBean> listCarThread;
    /**
     * Scratch reference to the row being bound. It is overwritten on each getView call and only
     * read within that call.
     */
    CarThreadBean carThreadBean = null;
    Context context;
    private LayoutInflater layoutInflater;


    /**
     * The inflater is built once from the given context so getView does not rebuild it for every
     * row.
     */
    public CarThreadAdapter(Context context, List<CarThreadBean> listCarThread) {
        this.context = context;
        this.listCarThread = listCarThread;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listCarThread.size();
    }

    @Override
    public Object getItem(int i) {
        return listCarThread.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the car's id as the row id rather than the position.
        return listCarThread.get(i).getCarID();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        carThreadBean = listCarThread.get(i);
        CarThreadHolder holder;
        //判断是否已被实例化
        if (view == null) {
            holder = new CarThreadHolder();
            view = layoutInflater.inflate(R.layout.item_car_thread, null);
            holder.cb_checked = (CheckBox) view.findViewById(R.id.item_car_thread_cb_checked);
            holder.tv_carMark = (TextView) view.findViewById(R.id.item_car_thread_tv_carMark);
            holder.tv_nmuber = (TextView) view.findViewById(R.id.item_car_thread_number);
            holder.tv_speed = (TextView) view.findViewById(R.id.item_car_thread_tv_speed);
            holder.tv_speed2 = (TextView) view.findViewById(R.id.item_car_thread_tv_speed2);
            holder.tv_time = (TextView) view.findViewById(R.id.item_car_thread_tv_time);
            holder.tv_location = (TextView) view.findViewById(R.id.item_car_thread_tv_location);
            holder.tv_toMonitoring = (TextView) view.findViewById(R.id.item_car_thread_tv_toMonitoring);
            holder.tv_toLocus = (TextView) view.findViewById(R.id.item_car_thread_tv_toLocus);
            holder.tv_toReport = (TextView) view.findViewById(R.id.item_car_thread_tv_toReport);
            holder.tv_Oil = (TextView) view.findViewById(R.id.item_car_thread_tv_carOil);
            holder.tv_state = (TextView) view.findViewById(R.id.item_car_thread_tv_state);
            holder.tv_OilView = (LinearLayout) view.findViewById(R.id.item_car_thread_tv_carOilView);

            holder.cv_disabled = (CardView) view.findViewById(R.id.item_car_online_cv_disabled);
            holder.cv_enabled = (CardView) view.findViewById(R.id.item_car_online_cv_enabled);
            holder.txt_contact = (TextView) view.findViewById(R.id.item_car_online_txt_contact);
            holder.tv_carMark2 = (TextView) view.findViewById(R.id.item_car_thread_tv_carMark2);

            //设置Holder对象到View中
            view.setTag(holder);
        } else {
            //取出Holder对象
            holder = (CarThreadHolder) view.getTag();
        }

        // Disabled case: parameterBean must exist, service pay must be on (value 1), and the row's
        // flag must be "-1". Calling equals on the literal also treats a null flag as not
        // disabled.
        if (TApplication.parameterBean != null &&
                TApplication.parameterBean.getUseServicePay() == 1 &&
                "-1".equals(carThreadBean.getServicePayFlag())) {
            holder.tv_carMark2.setText(carThreadBean.getCarMark());
            holder.cv_disabled.setVisibility(View.VISIBLE);
            holder.cv_enabled.setVisibility(View.GONE);
            // Tapping contact dials the service number. The listener is replaced each time the row
            // is bound.
            holder.txt_contact.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // The proxy is created lazily, once per listener, and persists across that
                    // listener's clicks.
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarThreadAdapter$1",
                            "onClick", new Object[]{v});
                    // A true result from the proxy drops this click before any action runs.
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // The configured service phone is preferred. The bundled string resource is
                    // used only when parameterBean is null or its phone is empty.
                    if (TApplication.parameterBean != null &&
                            !TextUtils.isEmpty(TApplication.parameterBean.getServicePayTel())) {
                        diallPhone(TApplication.parameterBean.getServicePayTel());
                    } else {
                        diallPhone(ResourceUtil.getString(context, R.string.hint_service_tel));
                    }
                }
            });
        } else {
            // Both cards' visibility is set in each branch, because a recycled row may still show
            // the other card.
            holder.cv_disabled.setVisibility(View.GONE);
            holder.cv_enabled.setVisibility(View.VISIBLE);
            // The checkbox state comes from the bean, so a recycled row never keeps another row's
            // check mark.
            holder.cb_checked.setChecked(carThreadBean.isChecked());
            holder.tv_carMark.setText(carThreadBean.getCarMark());
            holder.tv_speed.setText(String.valueOf(carThreadBean.getSpeed()));
            holder.tv_speed2.setText(String.valueOf(carThreadBean.getSpeed2()));
            holder.tv_time.setText(carThreadBean.getRecordTime());
            holder.tv_location.setText(carThreadBean.getLocation());
            holder.tv_state.setText(carThreadBean.getAlertStatus());
            // Numbering is one-based. For i = 0, (i + 1) is evaluated before concatenation, giving
            // "1.".
            holder.tv_nmuber.setText(i + 1 + ".");

            //单击进入单个车辆实时监控
            holder.tv_toMonitoring.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarThreadAdapter$2",
                            "onClick", new Object[]{view});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // The car id is sent as a string, and the keys come from string resources
                    // shared with the receiving screen.
                    String carID = String.valueOf(listCarThread.get(i).getCarID());
                    String carMark = listCarThread.get(i).getCarMark();
                    Bundle bundle = new Bundle();
                    bundle.putString(ResourceUtil.getString(context, R.string.intent_carsID_key), carID);
                    bundle.putString(ResourceUtil.getString(context, R.string.intent_carMark_key), carMark);
                    IntentUtil.startActivity(context, AmapCarNowMapActivity.class, bundle);
                }
            });
            //单击进入历史轨迹
            holder.tv_toLocus.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarThreadAdapter$3",
                            "onClick", new Object[]{view});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    //将选中对象存起来
                    TApplication.carThreadBean = listCarThread.get(i);
                    // The selected row is also kept in the static TApplication.carThreadBean
                    // before being serialized into the bundle for LocusActivity.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(context, R.string.intent_carThread_key), TApplication.carThreadBean);
                    //将选中对象传递过去
                    IntentUtil.startActivity(context, LocusActivity.class, bundle);
                }
            });
            //单击跳转到统计报表
            holder.tv_toReport.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarThreadAdapter$4",
                            "onClick", new Object[]{view});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // Same hand-off as the track link: the row is stored globally and passed as a
                    // Serializable to ReportActivity.
                    TApplication.carThreadBean = listCarThread.get(i);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(context, R.string.intent_carThread_key), TApplication.carThreadBean);
                    IntentUtil.startActivity(context, ReportActivity.class, bundle);
                }
            });
            //Cb选中方法
            holder.cb_checked.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarThreadAdapter$5",
                            "onClick", new Object[]{view});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // Toggles only the bean's flag. The checkbox has already changed its own
                    // display, and later rebinds read this flag back through setChecked.
                    if (listCarThread.get(i).isChecked()) {
                        listCarThread.get(i).setChecked(false);

                    } else {
                        listCarThread.get(i).setChecked(true);

                    }

                }
            });
        }


        return view;
    }

    /**
     * Replaces the whole list reference rather than copying its items, then asks the widget to
     * redraw every row.
     */
    public void setListCarThread(List<CarThreadBean> listCarThread) {
        this.listCarThread = listCarThread;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so changes made by the caller affect what the adapter shows.
     */
    public List<CarThreadBean> getListCarThread() {
        return listCarThread;
    }

    //拨打电话
    public void diallPhone(String str) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
        // number is appended after the "tel:" scheme.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + str);
        intent.setData(data);
        context.startActivity(intent);
    }

}
