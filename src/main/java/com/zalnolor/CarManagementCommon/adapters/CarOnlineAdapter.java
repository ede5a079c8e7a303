/*
 * Binds the list of monitored CarThreadBean entries into ListView rows, reusing inflated rows
 * through a CarOnlineHolder kept in each row's tag. Each row shows either a disabled card with a
 * contact button, when the application parameters require service payment and the car's pay flag
 * is "-1", or an enabled card with state, both speeds, time, location, optional extension info and
 * a collect checkbox. The enabled card's monitoring, track and report areas start their activities
 * with the car's data in a Bundle, and the checkbox toggles the collected state in the bean and in
 * the database. setListCarThread swaps the data, rereads from shared preferences whether extension
 * info is shown, and refreshes the list.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.holder.CarOnlineHolder;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 在线车辆适配器，作用：将监控车辆显示在listview，以及为listview的item设置相应监听事件。
 */
public class CarOnlineAdapter extends BaseAdapter{
	/**
	 * Used to inflate rows, read string resources, start activities and open the dialer.
	 */
	Context context;
	/**
	 * Holds the bean of the row most recently bound by getView, so click handlers read
	 * listCarThread by position instead of this field.
	 */
	CarThreadBean carThreadBean = null;
	/**
	 * Backing list, kept by reference and replaced only through setListCarThread.
	 */
	List<CarThreadBean> listCarThread;
	/** 是否显示扩展信息，true为显示，false为不显示*/
	boolean isShowExtendInfo = false;

	/**
	 * Created once from the context so each getView call reuses the same inflater.
	 */
	private final LayoutInflater layoutInflater;

	public CarOnlineAdapter(Context context,
							List<CarThreadBean> listCarThread) {
		this.context = context;
		this.listCarThread = listCarThread;
		layoutInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listCarThread.size();
	};

	public Object getItem(int position) {
		return listCarThread.get(position);
	};

	public long getItemId(int position) {
		// The row id is the car id, so ids follow cars rather than positions.
		return listCarThread.get(position).getCarID();
	};

	/**
	 * Binds one row: the holder is created or reused, then exactly one of the two cards is filled
	 * and shown.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		carThreadBean = listCarThread.get(position);
		final CarOnlineHolder carOnlineHolder;
		// A new row has its child views looked up once and cached in the holder; a recycled row
		// takes its holder from the tag.
		if (convertView == null) {
			carOnlineHolder = new CarOnlineHolder();
			convertView = layoutInflater.inflate(R.layout.item_car_online, null);
			carOnlineHolder.cb_collect = (CheckBox) convertView
					.findViewById(R.id.item_car_online_cb_collect);
			carOnlineHolder.tv_carMark = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_carMark);
			carOnlineHolder.tv_state = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_state);
			carOnlineHolder.tv_speed = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_speed);
			carOnlineHolder.tv_speedGps = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_speedGps);
			carOnlineHolder.tv_time = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_time);
			carOnlineHolder.tv_location = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_location);
			carOnlineHolder.tv_number = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_carNumber);
			carOnlineHolder.viewToMonitoring = (LinearLayout) convertView
					.findViewById(R.id.item_car_online_viewToMonitoring);
			carOnlineHolder.viewToLocus = (LinearLayout) convertView
					.findViewById(R.id.item_car_online_viewToLocus);
			carOnlineHolder.viewToReport = (LinearLayout) convertView
					.findViewById(R.id.item_car_online_viewToReport);
			carOnlineHolder.tv_toMonitoring = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_toMonitoring);
			carOnlineHolder.tv_toLocus = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_toLocus);
			carOnlineHolder.tv_toReport = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_toReport);
			carOnlineHolder.tv_alertStatus = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_alert_status);
			//扩展信息显示
			carOnlineHolder.tv_extendInfo = (TextView) convertView
					.findViewById(R.id.item_car_thread_tv_extendInfo);
			carOnlineHolder.viewAlertStatus = (LinearLayout) convertView
					.findViewById(R.id.item_car_online_viewAlertStatus);
            carOnlineHolder.cv_disabled = (CardView) convertView.findViewById(R.id.item_car_online_cv_disabled);
            carOnlineHolder.cv_enabled = (CardView) convertView.findViewById(R.id.item_car_online_cv_enabled);
            carOnlineHolder.txt_contact = (TextView) convertView.findViewById(R.id.item_car_online_txt_contact);
            carOnlineHolder.tv_carMark2 = (TextView) convertView.findViewById(R.id.item_car_online_txt_carMark2);
			// Storing the holder in the tag lets later bindings of this row skip every
			// findViewById lookup.
			convertView.setTag(carOnlineHolder);
		}else{
			carOnlineHolder = (CarOnlineHolder)convertView.getTag();
		}

		//根据服务续费标记显示界面
        if (TApplication.parameterBean!=null && TApplication.parameterBean.getUseServicePay()==1 &&
                "-1".equals(carThreadBean.getServicePayFlag())){
            // Reached only when parameters are loaded, the service pay switch equals 1 and this
            // car's flag is the string "-1"; the row then shows only the car mark on the disabled
            // card.
            carOnlineHolder.tv_carMark2.setText(carThreadBean.getCarMark());
            carOnlineHolder.cv_disabled.setVisibility(View.VISIBLE);
            carOnlineHolder.cv_enabled.setVisibility(View.GONE);
            // The listener is set again on every binding, so it always belongs to the row's
            // current car.
            carOnlineHolder.txt_contact.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // One proxy is created lazily per listener instance, on its first click.
                    if (clickProxy ==null) clickProxy = new ClickMethodProxy();
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarOnlineAdapter$1", "onClick", new Object[] {v});
                    // When the proxy returns true the click is consumed and nothing below runs.
                    if (clickProxy.onClickProxy(methodHookParam)) return;
                    // The configured service phone number is preferred; the string resource is
                    // used when parameters are missing or the number is empty.
                    if (TApplication.parameterBean!=null && !TextUtils.isEmpty(TApplication.parameterBean.getServicePayTel())){
                        diallPhone(TApplication.parameterBean.getServicePayTel());
                    }else{
                        diallPhone(ResourceUtil.getString(context,R.string.hint_service_tel));
                    }
                }
            });
        }else{
            // Both card visibilities are set explicitly because a recycled row may last have been
            // bound in the disabled state.
            carOnlineHolder.cv_disabled.setVisibility(View.GONE);
            carOnlineHolder.cv_enabled.setVisibility(View.VISIBLE);
            carOnlineHolder.tv_carMark.setText(carThreadBean.getCarMark());
            // Integer addition happens before concatenation, so position 0 shows "1." and position
            // 4 shows "5.".
            carOnlineHolder.tv_number.setText(position + 1 + ".");
            carOnlineHolder.tv_state.setText("状态：" + carThreadBean.getAlertStatus());
            carOnlineHolder.tv_speed.setText(String.valueOf(carThreadBean.getSpeed()));
            carOnlineHolder.tv_speedGps.setText(String.valueOf(carThreadBean.getSpeed2()));
            carOnlineHolder.tv_time.setText(carThreadBean.getRecordTime());
            carOnlineHolder.tv_location.setText(carThreadBean.getLocation());
            //判断是否显示扩展信息
            if (isShowExtendInfo){
                if (!TextUtils.isEmpty(carThreadBean.getExtendinfo())){
                    carOnlineHolder.tv_extendInfo.setVisibility(View.VISIBLE);
                    carOnlineHolder.tv_extendInfo.setText(carThreadBean.getExtendinfo());
                }else{
                    carOnlineHolder.tv_extendInfo.setVisibility(View.GONE);
                }
            }else{
                carOnlineHolder.tv_extendInfo.setVisibility(View.GONE);
            }
            // The checkbox mirrors the bean each time the row is bound, overwriting whatever a
            // recycled row showed.
            carOnlineHolder.cb_collect.setChecked(carThreadBean.isCollect());
            /**
             * 设置item中“监控”视图的监听事件
             */
            carOnlineHolder.viewToMonitoring.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy ==null) clickProxy = new ClickMethodProxy();
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarOnlineAdapter$2", "onClick", new Object[] {v});
                    if (clickProxy.onClickProxy(methodHookParam)) return;
                    try {
                        // Reads the car by the captured position at click time, not from the
                        // shared carThreadBean field, which points at the last bound row.
                        String carsID = String.valueOf(listCarThread.get(position).getCarID());
                        String carMark = listCarThread.get(position).getCarMark();
                        Bundle bundle = new Bundle();
                        bundle.putString(ResourceUtil.getString(
                                context, R.string.intent_carsID_key), carsID);
                        bundle.putString(ResourceUtil.getString(
                                context, R.string.intent_carMark_key), carMark);
                        IntentUtil.startActivity(context,
                                AmapCarNowMapActivity.class, bundle);
                    } catch (Exception e) {
                        Log.i("Devloper", e.getMessage());
                    }
                }
            });
            /**
             * 设置item中“轨迹”视图的监听事件
             */
            carOnlineHolder.viewToLocus.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy ==null) clickProxy = new ClickMethodProxy();
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarOnlineAdapter$3", "onClick", new Object[] {v});
                    if (clickProxy.onClickProxy(methodHookParam)) return;
                    // The selected car is stored in the application-wide field and also passed
                    // serialized in the Bundle to the track screen.
                    TApplication.carThreadBean = listCarThread.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(
                            context, R.string.intent_carThread_key),
                            TApplication.carThreadBean);
                    IntentUtil.startActivity(context, LocusActivity.class, bundle);
                }
            });
            /**
             * 设置item中“报表”视图的监听事件
             */
            carOnlineHolder.viewToReport.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy ==null) clickProxy = new ClickMethodProxy();
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarOnlineAdapter$4", "onClick", new Object[] {v});
                    if (clickProxy.onClickProxy(methodHookParam)) return;
                    // Same hand-off as the track area: static field plus serialized bean, but the
                    // report screen is started.
                    TApplication.carThreadBean = listCarThread.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(
                            context, R.string.intent_carThread_key),
                            TApplication.carThreadBean);
                    IntentUtil.startActivity(context, ReportActivity.class, bundle);
                }
            });

            carOnlineHolder.cb_collect.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy ==null) clickProxy = new ClickMethodProxy();
                    MethodHookParam methodHookParam = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarOnlineAdapter$5", "onClick", new Object[] {v});
                    if (clickProxy.onClickProxy(methodHookParam)) return;
                    // Local variable shadows the field so the toggle works on the clicked row's
                    // car.
                    CarThreadBean carThreadBean = listCarThread.get(position);
                    // The checkbox has already changed its own checked state by the time this
                    // runs; the bean and database follow it, deleting by the car id as a string or
                    // inserting the whole bean.
                    if (carThreadBean.isCollect()){
                        carThreadBean.setCollect(false);
                        DataBaseUtils.deleteCollectCar(carThreadBean.getCarID()+"");
                    }else{
                        carThreadBean.setCollect(true);
                        DataBaseUtils.insertCollectCar(carThreadBean);
                    }
                }
            });
        }
		return convertView;
	}

	public void setListCarThread(List<CarThreadBean> listCarThread) {
		this.listCarThread = listCarThread;
		// Reads a boolean from the user-info preferences file, defaulting to false when the key is
		// absent; it applies to every row bound after this call.
		isShowExtendInfo = SpUtil.getSpUtil(context,ResourceUtil.
				getString(TApplication.context,R.string.sp_user_info),Context.MODE_PRIVATE).getSPValue(
				ResourceUtil.getString(TApplication.context,R.string.sp_expandCode),false);
		// Triggers rebinding of visible rows so the new list and extension flag appear.
		notifyDataSetChanged();
	}

    //拨打电话
    public void diallPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        context.startActivity(intent);
    }
}
