/*
 * Full-screen popup for entering a server address, name and port, checking them and saving them
 * through a database task. The two-argument constructor inflates the server form and fills the
 * fields from the given ServerIPBean when it already holds an IP. Bind writes the typed values
 * into that same bean and queues an insert. On success, the list returned by the task is broadcast
 * in a Bundle under a string-resource key so listeners can refresh, and the popup closes. On
 * failure the popup also closes and a toast is shown.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.base.BasePopupWindow;
import com.zalnolor.CarManagementCommon.bean.ServerIPBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class BindServerIPView extends BasePopupWindow {

    Context context;
    ServerIPBean serverIPBean;
    private View contentView;
    private TextInputEditText et_server_ip;
    private TextInputEditText et_server_name;
    private TextInputEditText et_server_port;
    private TextView  txtBind;
    private TextView  txtCancle;

    public BindServerIPView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.view_bind_gps_user, null);
        et_server_ip=contentView.findViewById(R.id.et_server_ip);
        txtBind=contentView.findViewById(R.id.view_server_ip_txt_toBind);
        txtCancle=contentView.findViewById(R.id.view_server_ip_txt_cancle);
        setPopConfig();
        widgetListener();
    }
    /**
     * serverIPBean must be non-null because it is read below; the popup keeps this same object and
     * changes it in place when saving, so the caller sees the new values.
     */
    public BindServerIPView(final Context context, ServerIPBean serverIPBean) {
        this.serverIPBean=serverIPBean;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.view_server_ip, null);
        et_server_ip=contentView.findViewById(R.id.et_server_ip);
        et_server_name=contentView.findViewById(R.id.et_server_name);
        et_server_port=contentView.findViewById(R.id.et_server_port);
        txtBind=contentView.findViewById(R.id.view_server_ip_txt_toBind);
        txtCancle=contentView.findViewById(R.id.view_server_ip_txt_cancle);
        setPopConfig();
        widgetListener();
        // TextUtils.isEmpty treats null and "" alike, so a new bean without an IP leaves all three
        // fields blank.
        if(!TextUtils.isEmpty(serverIPBean.getServerIP()))
            setData();
    }

    private void setData() {
        // The int port is turned into text for the field, for example 8080 becomes "8080".
        et_server_port.setText(String.valueOf(serverIPBean.getServerPort()));
        et_server_ip.setText(serverIPBean.getServerIP());
        et_server_name.setText(serverIPBean.getServerName());
    }

    @Override
    protected void setPopConfig() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xcc000000));
        setOutsideTouchable(true);
    }

    @Override
    protected void widgetListener() {

        txtBind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // swallow repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/view/BindServerIPView$1", "onClick", new Object[]{v}))) {
                    return;
                }
                String serverIp= et_server_ip.getText().toString();
                String serverName=et_server_name.getText().toString();
                String serverPort=et_server_port.getText().toString();
                // Checks run in the order address, name, port; the first empty one gets a toast
                // and nothing is saved. Only emptiness is checked, so text made only of spaces
                // passes.
                if(TextUtils.isEmpty(serverIp)){
                    ToastUtil.showLongToast(context,"服务器地址不能为空");
                }
                else if(TextUtils.isEmpty(serverName)){
                    ToastUtil.showLongToast(context,"服务器名称不能为空");
                }
                else if(TextUtils.isEmpty(serverPort)){
                    ToastUtil.showLongToast(context,"服务器端口不能为空");
                }
                else {
                    serverIPBean.setServerIP(serverIp);
                    serverIPBean.setServerName(serverName);
                    // The port text is parsed with Integer.parseInt and must be a decimal int, for
                    // example "8080" becomes 8080.
                    serverIPBean.setServerPort(Integer.parseInt(serverPort));
                    // The GPS user ID is held as a string in the global user info and stored on
                    // the bean as an int.
                    serverIPBean.setGpsUserID(Integer.parseInt(TApplication.userInfoBean.getGpsUserID()));
                    saveServerIP(serverIPBean);
                }


            }
        });
        txtCancle.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // swallow repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/view/BindServerIPView$2", "onClick", new Object[]{v}))) {
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * The insert runs in executeOper through the database executor, and the success or fail
     * callback follows with its result.
     */
    private void saveServerIP(final ServerIPBean serverIPBean) {
        DataBaseExecutor.addTask(new DataBaseTask(){
            @Override
            public DataBaseRespon executeOper()
            {
                return DataBaseUtils.insertServerIP(serverIPBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                ArrayList<ServerIPBean> listData = new ArrayList<>();
                // The task's result object is expected to be an ArrayList of ServerIPBean; the
                // empty list made just above is replaced by it.
                listData = (ArrayList<ServerIPBean>) respon.getObject();
                Bundle bundle=new Bundle();
                // Receivers of the broadcast must read the list with the same string-resource key.
                bundle.putSerializable(ResourceUtil.getString(
                        context,
                        R.string.bundle_server_ip_bean_key),
                        listData);
                IntentUtil.sendBroadcast(context,"com.zalnolor.CarManagementCommon.action.refresh_server_ip_list",bundle);
                dismiss();
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                // Closes before the toast, so a failed save also ends the popup and the typed
                // values are not kept in the form.
                dismiss();
                ToastUtil.showLongToast(context,"添加服务器地址失败");
            }
        });

    }
}
