/*
 * Full-screen popup that collects a GPS account name, password and platform ID and binds them to
 * the signed-in user through two chained background requests. Pressing bind first fetches the
 * platform's parameters for the entered platform ID. That success callback decides whether to MD5
 * the password and then calls toBindGpsUser, whose success replaces the global user info, sends
 * refresh broadcasts and closes the popup. Both constructors inflate the same layout and must look
 * up every widget before calling setPopConfig and widgetListener. The shared
 * TApplication.IS_REFRESH_GPSUSER flag picks the "1"/"0" refresh value sent with the bind and
 * which broadcasts fire; bind success, bind failure and cancel all reset it to false.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.base.BasePopupWindow;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class BindGpsUserView extends BasePopupWindow {

    Context context;
    TextInputLayout txtInput_userName;
    TextInputLayout txtInput_password;
    TextInputLayout txtInput_platformID;
    private View contentView;
    private TextInputEditText etGpsUserName;
    private TextInputEditText etGpsUserPassword;
    private TextInputEditText etPlatformID;
    private TextView btnBind;
    private TextView btnCancle;
    /**
     * Only the two-argument constructor sets this, so it is 0 otherwise; on cancel, 1 selects the
     * verify_gps_user broadcast and any other value selects the unbind variant.
     */
    int Flag;

    /**
     * Leaves Flag at 0, so a cancel while the refresh flag is set sends the unbind broadcast.
     */
    public BindGpsUserView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup's size comes from setWidth and setHeight in
        // setPopConfig rather than from the layout root.
        contentView = inflater.inflate(
                R.layout.view_bind_gps_user, null);

        txtInput_userName=contentView.findViewById(R.id.view_bind_gps_user_txtInput_userName);
        txtInput_password=contentView.findViewById(R.id.view_bind_gps_user_txtInput_password);
        txtInput_platformID=contentView.findViewById(R.id.view_bind_gps_user_txtInput_platformID);

        etGpsUserName=contentView.findViewById(R.id.view_bind_gps_user_et_userName);
        etGpsUserPassword=contentView.findViewById(R.id.view_bind_gps_user_et_password);
        etPlatformID=contentView.findViewById(R.id.view_bind_gps_user_et_platformID);
        btnBind=contentView.findViewById(R.id.view_bind_gps_user_btn_toBind);
        btnCancle=contentView.findViewById(R.id.view_bind_gps_user_btn_cancle);
        // Order matters: setPopConfig needs contentView, and widgetListener attaches to btnBind
        // and btnCancle, which must already be found.
        setPopConfig();
        widgetListener();
    }
    public BindGpsUserView(Context context, int Flag) {
        this.Flag=Flag;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.view_bind_gps_user, null);
        txtInput_userName=contentView.findViewById(R.id.view_bind_gps_user_txtInput_userName);
        txtInput_password=contentView.findViewById(R.id.view_bind_gps_user_txtInput_password);
        txtInput_platformID=contentView.findViewById(R.id.view_bind_gps_user_txtInput_platformID);
        etGpsUserName=contentView.findViewById(R.id.view_bind_gps_user_et_userName);
        etGpsUserPassword=contentView.findViewById(R.id.view_bind_gps_user_et_password);
        etPlatformID=contentView.findViewById(R.id.view_bind_gps_user_et_platformID);
        btnBind=contentView.findViewById(R.id.view_bind_gps_user_btn_toBind);
        btnCancle=contentView.findViewById(R.id.view_bind_gps_user_btn_cancle);
        setPopConfig();
        widgetListener();
    }

    @Override
    protected void setPopConfig() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // ARGB colour with alpha 0xcc (204 of 255, about 80%) black, which dims the screen behind
        // the full-screen form.
        setBackgroundDrawable(new ColorDrawable(0xcc000000));
        setOutsideTouchable(true);
    }

    @Override
    protected void widgetListener() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Created on the first click and kept in this listener, so each button keeps its
                // own proxy state across clicks.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // swallow repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/view/BindGpsUserView$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // The field values are passed on as typed, with empty strings allowed; only the
                // user ID is checked.
                String userID=String.valueOf(TApplication.userInfoBean.getUserID());
                String gpsUserName=etGpsUserName.getText().toString();
                String gpsPassword=etGpsUserPassword.getText().toString();
                String platformId=etPlatformID.getText().toString();
                // A user ID of 0 or below means nobody is signed in, so only a toast is shown and
                // no request is sent.
                if(TApplication.userInfoBean.getUserID()>0)
                {
                    GetParameterForAndroid(userID,gpsUserName,gpsPassword,platformId);
                }
                else {
                    ToastUtil.showLongToast(context, "不存在该用户");
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // swallow repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/view/BindGpsUserView$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Broadcasts only when a refresh was requested; the flag is cleared after dismiss
                // in every case, so the next open starts with false.
                if(TApplication.IS_REFRESH_GPSUSER){
                    if(Flag==1)
                        IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.verify_gps_user");
                    else
                        IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.verify_gps_user_unbind");
                }
                dismiss();
                TApplication.IS_REFRESH_GPSUSER=false;
            }
        });
    }

    /**
     * Second step of the bind, reached only from the parameter request's success callback;
     * isRefreshGpsUser is "1" or "0".
     */
    public void toBindGpsUser(final String UserID, final String GpsUserName, final String GpsPassword, final String PlatformID, final String serverUrl, final String isRefreshGpsUser) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toBind(UserID,GpsUserName,GpsPassword,PlatformID,isRefreshGpsUser);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Replaces the global user info with the server's copy, so the GPS user list read
                // below already includes the new binding.
                TApplication.userInfoBean= (UserInfoBean) response.getData();
                // Without a refresh, get_allCar is sent only when the list now holds exactly one
                // GPS user, such as a first binding; with two entries it is skipped. With a
                // refresh it is always sent.
                if (!TApplication.IS_REFRESH_GPSUSER) {
                    if (TApplication.userInfoBean.getGpsUserList() != null) {
                        if (TApplication.userInfoBean.getGpsUserList().size() == 1) {
                            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.get_allCar");
                        }
                    }
                }else {
                    IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.get_allCar");
                }
                TApplication.IS_REFRESH_GPSUSER=false;
                //获取GPS用户
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
                // Closes only after the broadcasts have gone out.
                dismiss();
            }
            @Override
            public void onFail(ResponseBean response) {
                // On failure the popup stays open so the user can correct the input and retry; the
                // server's message is shown.
                TApplication.IS_REFRESH_GPSUSER=false;
                ToastUtil.showLongToast(TApplication.context, response.getMessage());
            }

        });
    }


    /**
     * First step of the bind: only platformID is sent, and the other values are carried in the
     * closure to the second step.
     */
    public  void GetParameterForAndroid(final String userID ,final String gpsUserName ,final String gpsPassword ,final String platformID){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetParameterForAndroid(platformID);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ParameterBean data = (ParameterBean) responseBean.getData();
                // The flag is read when the parameter response arrives, not when the button was
                // pressed.
                String isRefreshGpsUser=TApplication.IS_REFRESH_GPSUSER? "1" : "0";

                // The platform decides whether the password is sent as an MD5 hash or as plain
                // text.
                if(data.isSpIsEncrypt())
                {
                    toBindGpsUser(userID,gpsUserName,EncryptUtil.md5Encrypt(gpsPassword),platformID,data.getSpNewMobileServiceUrl(), isRefreshGpsUser);
                }else {
                    toBindGpsUser(userID,gpsUserName,gpsPassword,platformID,data.getSpNewMobileServiceUrl(), isRefreshGpsUser);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // Failure here leaves IS_REFRESH_GPSUSER untouched and the popup open.
                ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());

            }
        });
    }

}
