/*
 * Manages the list of saved video server addresses for the current GPS user and the video settings
 * of one car. Selecting a list row opens a ChangeServerIPView whose callbacks bind, edit or delete
 * the selected entry through database tasks. Each change re-reads the list and broadcasts
 * refresh_server_ip_list. This activity also listens for that action, and then calls
 * getBindServerIPByDB, which copies the bound address into ServerConfigs when it differs from
 * oldBindServerIPBean. A toggle and a camera-count dialog edit one VideoSettingBean, save it and
 * broadcast so video screens reload; init depends on carThreadBean having been set by initGetData
 * first.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.ServerIPAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.ServerIPBean;
import com.zalnolor.CarManagementCommon.bean.VideoSettingBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.BindServerIPView;
import com.zalnolor.CarManagementCommon.view.ChangeServerIPView;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.JellyTypes.Jelly;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定服务器IP
 */

public class BindServerIPActivity extends BaseFragmentActivity implements ChangeServerIPView.OnClickServerIpListener {

    private String TAG = "BindServerIPActivity";
    private CustomToolbar toolbar;
    /**
     * Last server applied to ServerConfigs, or null when none has been applied.
     * getBindServerIPByDB compares the stored binding with it to decide whether ServerConfigs and
     * the video screens must be refreshed.
     */
    ServerIPBean oldBindServerIPBean;
    BindServerIPView bindServerIPView;
    ListView listView;
    ServerIPAdapter adapter;
    /**
     * Rows shown by the adapter. Several handlers swap in a new list object rather than editing
     * this one, so each swap is followed by adapter.setDataList with the new list.
     */
    List<ServerIPBean> serverIPList = new ArrayList<>();
    /**
     * Row picked in onItemClick; the bind, edit and delete callbacks all act on it, so they rely
     * on a row having been clicked first.
     */
    ServerIPBean selectBindServerIPBean;
    private ChangeServerIPView serverIPView;
    private TextView txt_video_count;
    /**
     * Labels for 1 to 8 cameras; the chosen index plus one is the count that gets stored.
     */
    String[] videoCounts = {"设备摄像头个数:1", "设备摄像头个数:2", "设备摄像头个数:3", "设备摄像头个数:4", "设备摄像头个数:5",
            "设备摄像头个数:6", "设备摄像头个数:7", "设备摄像头个数:8"};//可选择的设备摄像头个数
    private JellyToggleButton isSwitchBtn;//视频模式开关按钮
    /**
     * Single settings object for this car, holding both the camera count and the video type; both
     * save methods write the whole object, so each save also persists the other field.
     */
    VideoSettingBean videoSettingBean = new VideoSettingBean();
    Button btn_photo_album;//照片相册
    Button btn_historyVideo;//历史视频回放
    CarThreadBean carThreadBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_server_ip;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_bind_tv_Toolbar);
        listView = findViewById(R.id.activity_bind_server_ip_list);
        txt_video_count = findViewById(R.id.activity_bind_server_ip_txt_video_count);
        isSwitchBtn = findViewById(R.id.activity_bind_server_ip_jellyToggleButton);
        btn_photo_album = findViewById(R.id.activity_bind_server_ip_btn_photo_album);
        btn_historyVideo = findViewById(R.id.activity_bind_server_ip_btn_historyVideo);
    }

    @Override
    protected void init() {
        // The popup is built once and reused for every row click; this activity receives its bind,
        // edit and delete callbacks.
        serverIPView = new ChangeServerIPView(this);
        serverIPView.setServerIpListener(this);
        toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_bind_server_ip));
        //添加listView
        adapter = new ServerIPAdapter(this, serverIPList, R.layout.item_server_ip);
        listView.setAdapter(adapter);
        isSwitchBtn.setLeftThumbColor(Color.RED);
        isSwitchBtn.setLeftText("否");
        isSwitchBtn.setLeftTextSize(32);
        isSwitchBtn.setRightThumbColor(Color.GREEN);
        isSwitchBtn.setRightText("是");
        isSwitchBtn.setRightTextSize(32);
        isSwitchBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);
        isSwitchBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setRightBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setTextColor(Color.parseColor("#247eed"));
        // Server list loading and the switch default only happen when a car bean was passed in.
        // getVideoSetting loads the saved video type, or defaults to type 1 (switch unchecked).
        if (carThreadBean != null) {
            getServerIPByDB();
            getVideoSetting();
        }
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        // The car comes from the launching intent under a key read from string resources; it may
        // be absent, and isExistCarData then blocks the video controls.
        carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key));
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the refresh_server_ip_list action that this activity's own bind and delete handlers
        // broadcast, so their results come back through onReceive.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_server_ip_list");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_server_ip_list")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The sender may attach a fresh list; an empty list is ignored, so the rows
                // already shown stay visible instead of being cleared.
                ArrayList<ServerIPBean> servicesIPlist = (ArrayList<ServerIPBean>) bundle.getSerializable(ResourceUtil.getString(context, R.string.bundle_server_ip_bean_key));
                if (servicesIPlist.size() > 0) {
                    serverIPList = new ArrayList<>();
                    serverIPList.addAll(servicesIPlist);
                    adapter.setDataList(serverIPList);
                }
            }
            // Runs whether or not a list arrived, so a broadcast without extras, like the ones
            // sent after bind or delete, still re-checks which server is bound.
            getBindServerIPByDB();
        }
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectBindServerIPBean = serverIPList.get(i);
                // The row that is already bound (isCurrent 1) gets the popup with its
                // change-binding option hidden, since binding it again would change nothing.
                if (selectBindServerIPBean.getIsCurrent() == 1) {
                    serverIPView.setChangeTextVisibility(false);
                } else {
                    serverIPView.setChangeTextVisibility(true);
                }
                serverIPView.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        });
        isSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the video-mode switch and the camera-count picker need a car, because the
                // setting is stored per car.
                if (isExistCarData()) {
                    // Checked means video type 0 and unchecked means type 1; getVideoType applies
                    // the same mapping in reverse when a saved setting is loaded.
                    if (isSwitchBtn.isChecked()) {
                        //保存到数据库
                        TApplication.video_type = 0;
                        videoSettingBean.setVideoType(0);
                        saveVideoTypeByDB();
                    } else {
                        TApplication.video_type = 1;
                        videoSettingBean.setVideoType(1);
                        saveVideoTypeByDB();
                    }
                }
            }
        });
        txt_video_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExistCarData()) {
                    showSingleChooseDialog();
                }
            }
        });
        // The album and history buttons open their screens without checking for a car.
        btn_photo_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(BindServerIPActivity.this, TakePhotoDetailActivity.class);
            }
        });
        btn_historyVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(BindServerIPActivity.this, HistoryVideoSelectTimeActivity.class);
            }
        });
    }

    /**
     * 是否存在车辆数据
     *
     * @return
     */
    private boolean isExistCarData() {
        if (carThreadBean != null) {
            return true;
        } else {
            ToastUtil.showLongToast(this, "请先选择需要播放视频的车辆");
            return false;
        }
    }

    /**
     * 绑定IP地址弹窗
     *
     * @param view
     */
    public void showAddBindDialog(View view) {
        // The first address added to an empty list is marked current (isCurrent 1), so a user with
        // a single entry is bound to it right away; later additions start unbound.
        int isCurrent = 0;
        if (serverIPList.size() == 0) {
            isCurrent = 1;
        }
        ServerIPBean serverIPBean = new ServerIPBean();
        serverIPBean.setIsCurrent(isCurrent);
        bindServerIPView = new BindServerIPView(this, serverIPBean);
        bindServerIPView.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取本地保存的ServerIP
     */
    private void getServerIPByDB() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // Loads every saved address for the logged-in GPS user.
                return DataBaseUtils.getServerIP(TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon obj) {
                ArrayList<ServerIPBean> ipBeanList = (ArrayList<ServerIPBean>) obj.getObject();
                if (ipBeanList.size() > 0) {
                    // The loop does not stop at the first match, so if several rows are flagged
                    // current, the last one becomes oldBindServerIPBean. The copy keeps a snapshot
                    // of IP, name, port and ID for later comparison.
                    for (int i = 0; i < ipBeanList.size(); i++) {
                        if (ipBeanList.get(i).getIsCurrent() == 1) {
                            oldBindServerIPBean = new ServerIPBean();
                            oldBindServerIPBean.setIsCurrent(ipBeanList.get(i).getIsCurrent());
                            oldBindServerIPBean.setServerIP(ipBeanList.get(i).getServerIP());
                            oldBindServerIPBean.setServerName(ipBeanList.get(i).getServerName());
                            oldBindServerIPBean.setServerPort(ipBeanList.get(i).getServerPort());
                            oldBindServerIPBean.setID(ipBeanList.get(i).getID());
                        }
                    }
                    // Appends to whatever the list already holds instead of replacing it; an empty
                    // result leaves the list and oldBindServerIPBean unchanged.
                    serverIPList.addAll(ipBeanList);
                    adapter.setDataList(serverIPList);
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon o) {
                Log.e("MainActivity", "获取车辆信息失败");
            }
        });
    }

    /**
     * 绑定服务器
     *
     * @param serverIPBean
     */
    private void changeServerIP(SweetAlertDialog sw, final ServerIPBean serverIPBean) {
        // Binds the chosen entry in the database. The result object is the updated address list,
        // which replaces the rows shown. The dialog passed in, already in progress state, is
        // switched to success or error.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.changeServerIP(serverIPBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon obj) {
                serverIPList = new ArrayList<>();
                serverIPList = (ArrayList<ServerIPBean>) obj.getObject();
                sw.setTitleText("绑定成功").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                adapter.setDataList(serverIPList);
                //发送广播通知刷新服务器IP列表
                IntentUtil.sendBroadcast(BindServerIPActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_server_ip_list");
            }

            @Override
            public void onExecuteFail(DataBaseRespon o) {
                sw.setTitleText("改绑失败").changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        });
    }

    /**
     * 删除ServerIP数据
     *
     * @param serverIPBean
     */
    private void deleteServerIP(final ServerIPBean serverIPBean, SweetAlertDialog sw) {
        // Deletes the entry and shows the list returned by the database. The confirmation dialog
        // closes only on success; on failure it stays open with no message.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteServerIP(serverIPBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon obj) {
                serverIPList = new ArrayList<>();
                serverIPList = (ArrayList<ServerIPBean>) obj.getObject();
                //发送广播通知刷新服务器IP列表
                IntentUtil.sendBroadcast(BindServerIPActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_server_ip_list");
                adapter.setDataList(serverIPList);
                sw.dismiss();
            }

            @Override
            public void onExecuteFail(DataBaseRespon o) {

            }
        });
    }

    /**
     * 获取Video视频绑定的服务器地址
     */
    private void getBindServerIPByDB() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // Asks the database for the address currently bound for this user; the result is
                // either a ServerIPBean or null.
                return DataBaseUtils.searchServerIP(TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon obj) {
                ServerIPBean newBindServerIPBean = (ServerIPBean) obj.getObject();
                if (newBindServerIPBean != null) {
                    if (oldBindServerIPBean != null) {
                        if (!oldBindServerIPBean.getServerIP().equals(newBindServerIPBean.getServerIP()) ||
                                oldBindServerIPBean.getServerPort() != newBindServerIPBean.getServerPort()) changeServerIP(newBindServerIPBean);
                    } else {
                        changeServerIP(newBindServerIPBean);
                    }
                } else {
                    // No bound server is stored, so changeServerIP(null) blanks the IP and sets
                    // port 0 in ServerConfigs.
                    changeServerIP(newBindServerIPBean);
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon o) {

            }
        });
    }

    /**
     * 改变ServerIP地址
     *
     * @param serverIPBean
     */
    private void changeServerIP(ServerIPBean serverIPBean) {
        // Writes the bound address into the shared ServerConfigs fields that the video code reads.
        // A null bean blanks the IP and sets the port to 0.
        if (serverIPBean != null) {
            ServerConfigs.VideoServerIP = serverIPBean.getServerIP();
            ServerConfigs.VIDEO_SERVER_PORT = serverIPBean.getServerPort();
        } else {
            ServerConfigs.VideoServerIP = "";
            ServerConfigs.VIDEO_SERVER_PORT = 0;
        }
        // Recording the applied bean lets the next getBindServerIPByDB skip the refresh when
        // nothing changed.
        oldBindServerIPBean = serverIPBean;
        //发送广播通知视频页刷新视频
        IntentUtil.sendBroadcast(BindServerIPActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_video");
    }

    @Override
    public void changeServerIpListener() {//绑定服务器地址
        DialogUtil.showChooseDialog(this, "是否绑定服务器地址：" + selectBindServerIPBean.getServerIP(), "取消", "确定"
                , R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // The same dialog is switched into progress state and passed on, so
                        // changeServerIP(dialog, bean) can turn it into the success or error
                        // message.
                        dialog.setTitleText("提交中").changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        changeServerIP(dialog, selectBindServerIPBean);
                    }
                });
    }

    @Override
    public void updateServerIpListener() {//修改服务器IP地址弹窗
        DialogUtil.showWarningDialog(this, "修改该视频地址", null,
                new DialogUtil.ConfirmClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss();
                        // Opens the add/edit popup pre-filled with the selected entry, after the
                        // warning dialog is dismissed.
                        bindServerIPView = new BindServerIPView(BindServerIPActivity.this, selectBindServerIPBean);
                        bindServerIPView.showAtLocation(listView, Gravity.CENTER, 0, 0);
                    }
                });
    }

    @Override
    public void deleteServerIpListener() {//删除服务器IP地址
        DialogUtil.showWarningDialog(this, "删除该视频地址", null,
                new DialogUtil.ConfirmClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        deleteServerIP(selectBindServerIPBean, dialog);
                    }
                });
    }

    /**
     * 获取车辆设备摄像头个数的值
     */
    private void getVideoSetting() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // Reads the stored setting for this car and user. The user ID string is parsed
                // with Integer.valueOf, which throws NumberFormatException if it is not numeric.
                return DataBaseUtils.getVideoCount(carThreadBean.getCarID(), Integer.valueOf(TApplication.userInfoBean.getGpsUserID()));
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon obj) {
                VideoSettingBean videoSettingBean1 = (VideoSettingBean) obj.getObject();
                // A stored row replaces the default object wholesale. Without one, the default
                // gets this car's ID, the user ID and type 1, so a later save creates a complete
                // record.
                if (videoSettingBean1 != null) {
                    videoSettingBean = videoSettingBean1;
                    getVideoType(videoSettingBean1.getVideoType());
                } else {
                    videoSettingBean.setCarID(carThreadBean.getCarID());
                    videoSettingBean.setGpsUserID(Integer.valueOf(TApplication.userInfoBean.getGpsUserID()));
                    videoSettingBean.setVideoType(1);
                    getVideoType(1);
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon o) {

            }
        });
    }

    /**
     * 选择设备摄像头个数的值
     */
    private void showSingleChooseDialog() {
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        singleChoiceDialog.setTitle("请选择设备摄像头个数");
        // 第二个参数是默认选项，此处设置为0
        singleChoiceDialog.setSingleChoiceItems(videoCounts, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {
                        videoSettingBean.setVideoCount(which + 1);
                        saveVideoCountByDB();
                        dialog.dismiss();
                    }
                });
        singleChoiceDialog.create().show();
    }

    /**
     * 保存设置视频个数数据
     */
    private void saveVideoCountByDB() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertVideoCount(videoSettingBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon obj) {
                // The refresh_video broadcast tells the video screens to reload with the new
                // camera count.
                IntentUtil.sendBroadcast(BindServerIPActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_video");
            }

            @Override
            public void onExecuteFail(DataBaseRespon o) {
                ToastUtil.showLongToast(BindServerIPActivity.this, "修改设置失败");
            }
        });
    }

    /**
     * 保存视频模式数据
     */
    private void saveVideoTypeByDB() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertVideoCount(videoSettingBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon obj) {
                // The requestVideo broadcast carries the car, channel "0" and the new video type
                // read from TApplication.video_type, which the switch handler set just before this
                // save.
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(BindServerIPActivity.this, R.string.bundle_car_bean_key), carThreadBean);
                bundle.putString(ResourceUtil.getString(BindServerIPActivity.this, R.string.bundle_channel_key), String.valueOf(0));
                bundle.putString(ResourceUtil.getString(BindServerIPActivity.this, R.string.bundle_videoType_key), String.valueOf(TApplication.video_type));
                IntentUtil.sendBroadcast(BindServerIPActivity.this, "com.zalnolor.CarManagementCommon.action.requestVideo", bundle);
            }

            @Override
            public void onExecuteFail(DataBaseRespon o) {
                ToastUtil.showLongToast(BindServerIPActivity.this, "修改设置失败");
            }
        });
    }

    /**
     * 判断是否选中开关
     *
     * @param videoType
     */
    private void getVideoType(int videoType) {
        // Type 0 checks the switch; any other value, including the default 1, leaves it unchecked.
        if (videoType == 0) {
            isSwitchBtn.setChecked(true);
        } else {
            isSwitchBtn.setChecked(false);
        }
    }

}
