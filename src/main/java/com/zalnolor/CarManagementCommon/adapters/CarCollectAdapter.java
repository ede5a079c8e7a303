/*
 * Lists the user's collected cars. A row shows the car's live status, or a blocked card with a
 * contact link that opens the phone dialer when pay-for-service is on and the car's service flag
 * is "-1". In a normal row, clicking the pre-checked checkbox asks for confirmation.
 * deleteCollectCar then removes the car through a DataBaseExecutor task, drops it from
 * listCarThread, redraws the list and broadcasts the removed bean under a fixed action.
 * setListCarThread swaps the backing list and redraws.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.holder.CarCollectHolder;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 收藏车辆列表适配器
 */
public class CarCollectAdapter extends BaseAdapter{
    /**
     * Backing list held by reference; a successful delete removes its entry from this same list.
     */
    List<CarThreadBean> listCarThread ;
    private LayoutInflater layoutInflater;
    Context context ;
    /**
     * Overwritten with the bean of the row being bound on every getView call, so it describes only
     * the current row during binding.
     */
    CarThreadBean carThreadBean=null;
    private Handler mhandler;
    public CarCollectAdapter(Context context,
                                List<CarThreadBean> listCarThread) {
        this.context=context;
        this.listCarThread = listCarThread;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listCarThread.size();
    }

    @Override
    public Object getItem(int i) {
        return listCarThread.get(i);
    }

    /**
     * Uses the car id as the item id instead of the position.
     */
    @Override
    public long getItemId(int i) {
        return listCarThread.get(i).getCarID();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Final copy of the row index, captured by the delete listener and later used to remove
        // the item.
        final int position = i;
        CarCollectHolder carCollectHolder;
        carThreadBean=listCarThread.get(i);
        if(convertView == null){
            carCollectHolder = new CarCollectHolder();
            convertView = layoutInflater.inflate(R.layout.item_car_collect,  null);
            carCollectHolder.cb_collect = (CheckBox) convertView.findViewById(R.id.item_car_collect_cb_collect);
            carCollectHolder.tv_carMark = (TextView) convertView.findViewById(R.id.item_car_thread_tv_carMark);
            carCollectHolder.tv_speed = (TextView) convertView.findViewById(R.id.item_car_thread_tv_speed);
            carCollectHolder.tv_speed2 = (TextView) convertView.findViewById(R.id.item_car_thread_tv_speed2);
            carCollectHolder.tv_time = (TextView)convertView.findViewById(R.id.item_car_thread_tv_time);
            carCollectHolder.tv_location = (TextView)convertView.findViewById(R.id.item_car_thread_tv_location);
            carCollectHolder.tv_state = (TextView)convertView.findViewById(R.id.item_car_thread_tv_state);
            carCollectHolder.tv_alertStatus = (TextView)convertView.findViewById(R.id.item_car_thread_tv_alert_status);
            carCollectHolder.tv_oil = (TextView)convertView.findViewById(R.id.item_car_thread_tv_oil);
            carCollectHolder.viewOil = (LinearLayout)convertView.findViewById(R.id.item_car_thread_tv_oilView);
            carCollectHolder.cv_disabled=(CardView)convertView.findViewById(R.id.item_car_collect_cv_disabled);
            carCollectHolder.cv_enabled=(CardView)convertView.findViewById(R.id.item_car_collect_cv_enable);
            carCollectHolder.txt_contact=(TextView)convertView.findViewById(R.id.item_car_collect_txt_contact);
            carCollectHolder.tv_carMark2 = (TextView) convertView.findViewById(R.id.item_car_collect_tv_carMark2);
            convertView.setTag(carCollectHolder);
        } else {
            carCollectHolder = (CarCollectHolder) convertView.getTag();
        }
        // If TApplication.parameterBean is null or getUseServicePay() is not 1, every row takes
        // the normal branch whatever its service flag.
        if(TApplication.parameterBean!=null && TApplication.parameterBean.getUseServicePay()==1 &&
                "-1".equals(carThreadBean.getServicePayFlag())){
            //付费服务模式未购买服务
            carCollectHolder.tv_carMark2.setText(carThreadBean.getCarMark());
            carCollectHolder.cv_disabled.setVisibility(View.VISIBLE);
            carCollectHolder.cv_enabled.setVisibility(View.GONE);
            // A new contact listener is attached on each bind of a blocked row.
            carCollectHolder.txt_contact.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    //防止重复点击
                    if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarCollectAdapter$1",
                            "onClick", new Object[]{v}))) {
                        return;
                    }
                    // Falls back to the service phone string resource when no number is
                    // configured.
                    if (TApplication.parameterBean == null ||
                            TextUtils.isEmpty(TApplication.parameterBean.getServicePayTel())) {
                        diallPhone(ResourceUtil.getString(context,R.string.hint_service_tel));
                    }else{
                        diallPhone(TApplication.parameterBean.getServicePayTel());
                    }
                }
            });
        }else{
            //正常，已购买付费服务模式
            carCollectHolder.cv_disabled.setVisibility(View.GONE);
            carCollectHolder.cv_enabled.setVisibility(View.VISIBLE);

            carCollectHolder.tv_carMark.setText(carThreadBean.getCarMark());
            carCollectHolder.tv_speed.setText(String.valueOf(carThreadBean.getSpeed()));
            carCollectHolder.tv_speed2.setText(String.valueOf(carThreadBean.getSpeed2()));
            carCollectHolder.tv_time.setText(carThreadBean.getRecordTime());
            carCollectHolder.tv_location.setText(carThreadBean.getLocation());
            carCollectHolder.tv_state.setText(carThreadBean.getAlertStatus());
            // Oil is shown when the last oil value is nonzero and under 2000: 45 shows "45L",
            // while 0 or 2500 falls through to the next check.
            if(carThreadBean.getLast_Oil()!=0 && carThreadBean.getLast_Oil()<2000){
                carCollectHolder.viewOil.setVisibility(View.VISIBLE);
                carCollectHolder.tv_oil.setText(carThreadBean.getLast_Oil()+"L");
            }else if(!carThreadBean.getLatLon().trim().equals("") && carThreadBean.getTerminalVer()==532){
                carCollectHolder.viewOil.setVisibility(View.VISIBLE);
                carCollectHolder.tv_oil.setText(carThreadBean.getLatLon()+"L");
            }else{
                carCollectHolder.viewOil.setVisibility(View.GONE);
            }
            // Every collected car starts checked; the click handler never reads the checkbox state
            // and always opens the delete confirmation.
            carCollectHolder.cb_collect.setChecked(true);
            mhandler = new Handler();
            //收藏车辆选项点击事件(删除收藏车辆)
            carCollectHolder.cb_collect.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    //防止重复点击
                    if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/CarCollectAdapter$2",
                            "onClick", new Object[]{v}))) {
                        return;
                    }
                    // The bean is fetched from the list at click time using the position captured
                    // when the row was bound.
                    final CarThreadBean clickedBean=listCarThread.get(position);
                    DialogUtil.showWarningDialog(context, "删除收藏车：" + clickedBean.getCarMark() + "?", null, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog ) {
                            // Passes the bean read at click time, not one captured at bind time
                            // or the shared field.
                            deleteCollectCar(sweetAlertDialog ,clickedBean,position);
                        }
                    });
                }
            });
        }
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws at once.
     */
    public void setListCarThread(List<CarThreadBean> listCarThread) {
        this.listCarThread = listCarThread;
        this.notifyDataSetChanged();
    }

    public List<CarThreadBean> getListCarThread() {
        return listCarThread;
    }

    /**
     * 删除收藏车辆
     *
     * @param mCarThreadBean
     */
    private void deleteCollectCar(final SweetAlertDialog dialog,final CarThreadBean mCarThreadBean, final int position) {

        // executeOper performs the database removal by car id; the success or failure callback
        // then turns the open confirmation dialog into a result message.
        DataBaseExecutor.addTask(new DataBaseTask(){
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteCollectCar(String.valueOf(mCarThreadBean.getCarID()));
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                dialog.setTitleText("删除车辆成功").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                // Removes by the position captured at bind time, so the list must not have been
                // reordered or shortened since, or a different row is removed.
                listCarThread.remove(position);
                notifyDataSetChanged();

                Bundle bundle = new Bundle();
                // The string resource is the bundle key, so receivers must read the bean back with
                // the same string.
                bundle.putSerializable(ResourceUtil.getString(context,R.string.delete_collect), mCarThreadBean);
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_delete_collectCar", bundle);
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {
                // On failure the list and the database entry are left as they were, and the task's
                // message is also shown as a toast.
                dialog.setTitleText("删除车辆失败").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                ToastUtil.showToast(context,dataBaseRespon.getMessage());
            }
        });



    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    public void diallPhone(String tel){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        context.startActivity(intent);
    }
}
