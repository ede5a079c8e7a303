/*
 * Lets the user pick the alert level and the set of ADAS and DSM alarm types to be notified about.
 * It saves them to the server and, once the server accepts, to the in-memory user setting. The
 * screen is filled from TApplication.userInfoBean's saved setting; the selectable types come from
 * the server when ServerConfigs.SERVICE_URL_TYPE is 1 and from a local string array otherwise. The
 * spinner writes level and the multi-choice dialog writes adasAndDSMAlarmBeans, both also going
 * into adasAndDSMSettingBean, whose string form is sent on save. One waiting dialog covers both
 * the type fetch and the save request.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMAlarmBean;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMSettingBean;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主动安全通知设置
 */
public class AdasAndDSMNotificationActivity extends BaseActivity {

    LinearLayout llayout_alarmType;
    TextView et_alarmType;
    CustomToolbar toolbar;
    Spinner sp;

    /**
     * 复选框
     */
    private AlertDialog alertDialog3;
    /**
     * Currently chosen alarm types; initData replaces them with the saved list, each confirmed
     * dialog selection replaces them again, and a successful save writes them to the user setting.
     */
    ArrayList<AdasAndDSMAlarmBean> adasAndDSMAlarmBeans = new ArrayList<>();
    /**
     * Setting sent to the server on save; built empty in init, given the saved level and types,
     * then updated by the spinner and the dialog.
     */
    AdasAndDSMSettingBean adasAndDSMSettingBean;
    /**
     * Checks made in the open dialog, keyed by item index with the item text as value; emptied
     * whenever the dialog closes with either button.
     */
    HashMap<Integer, String> alarmTypes = new HashMap<>();
    /**
     * Spinner entries; their order matches the indices initData selects: 0 for ALL_LEVEL, 1 for
     * ONE_LEVEL, 2 for TWO_LEVEL.
     */
    ArrayList<String> levelType = new ArrayList<>();
    private String ALL_LEVEL = "所有";
    private String ONE_LEVEL = "一级";
    private String TWO_LEVEL = "二级";
    /**
     * Level written to the user setting after a save; it stays TWO_LEVEL until a saved setting or
     * the spinner replaces it.
     */
    String level = TWO_LEVEL;
    /**
     * Labels shown in the multi-choice dialog; dialog indices are positions in this array.
     */
    String[] items;
    /**
     * Alert type models from the server reply, in the same order as items.
     */
    ArrayList<AdasAndDSMAlarmBean> alertTypeBeans = new ArrayList<>();
    private ProgressDialog waittingDialog;  //等待dialog

    @Override
    protected int getContentViewId() {
        return R.layout.activity_adas_and_dsm_setting;
    }

    @Override
    protected void findViews() {
        llayout_alarmType = (LinearLayout) findViewById(R.id.activity_adas_and_dsm_setting_llayout_alarmType);
        et_alarmType = (TextView) findViewById(R.id.activity_adas_and_dsm_setting_et_alarmType);
        toolbar = (CustomToolbar) findViewById(R.id.activity_adas_and_dsm_setting_Toolbar);
        sp = (Spinner) findViewById(R.id.activity_adas_and_dsm_setting_sp);
    }

    @Override
    protected void init() {
        // An indeterminate, non-cancelable progress dialog shown until the type list is ready; the
        // save handler shows it again while saving.
        waittingDialog = ProgressDialog.show(this, null, ResourceUtil.getString(this, R.string.loading_waitting_tip), true, false);
        toolbar.setMainTitle("主动安全通知设置");
        adasAndDSMSettingBean = new AdasAndDSMSettingBean();
        // The adapter wraps levelType itself, so it shows whatever entries that list holds.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.view_sp_item_select, levelType);
        adapter.setDropDownViewResource(R.layout.view_sp_item_drop);
        sp.setAdapter(adapter);
        initData();
        // Type 1 fetches names from the server and keeps the matching beans in alertTypeBeans.
        // Otherwise the labels are the local values, no fetch is needed, and the dialog closes at
        // once.
        if (ServerConfigs.SERVICE_URL_TYPE == 1) {
            //获取报警类型
            GetZdaqAlertType(TApplication.userInfoBean.getGpsUserID());
        } else {
            waittingDialog.dismiss();
            items = setAdasAndDSMAlarmType();
        }
        // This local variable shadows the field, so the this-qualified calls are the ones that
        // write to the field. Saved values are copied only when present, so an empty type list or
        // empty level leaves the new bean's own values.
        AdasAndDSMSettingBean adasAndDSMSettingBean = TApplication.userInfoBean.getGpsUser().getGpsUserSetting();
        if (null != adasAndDSMSettingBean) {
            if (adasAndDSMSettingBean.getAdasAndDSMAlarmBeans().size() > 0) {
                this.adasAndDSMSettingBean.setAdasAndDSMAlarmBeans(adasAndDSMSettingBean.getAdasAndDSMAlarmBeans());
            }
            if (!TextUtils.isEmpty(adasAndDSMSettingBean.getLevel())) {
                this.adasAndDSMSettingBean.setLevel(adasAndDSMSettingBean.getLevel());
            }
        }
    }

    /**
     * 获取本地的主动安全报警类型
     */
    private String[] setAdasAndDSMAlarmType() {
        String[] mValues = ResourceUtil.getStringArray(this, R.array.alarm_type_values);
        return mValues;
    }

    private void initData() {
        if (TApplication.userInfoBean.getGpsUser() != null) {
            if (TApplication.userInfoBean.getGpsUser().getGpsUserSetting() != null) {
                AdasAndDSMSettingBean settingBean = TApplication.userInfoBean.getGpsUser().getGpsUserSetting();
                level = settingBean.getLevel();
                // Matches the saved level against the three labels to select the spinner row; a
                // level matching none leaves the spinner selection unchanged.
                if (settingBean.getLevel().equals(ALL_LEVEL)) {
                    sp.setSelection(0);
                } else if (settingBean.getLevel().equals(ONE_LEVEL)) {
                    sp.setSelection(1);
                } else if (settingBean.getLevel().equals(TWO_LEVEL)) {
                    sp.setSelection(2);
                }
                if (settingBean.getAdasAndDSMAlarmBeans() != null && settingBean.getAdasAndDSMAlarmBeans().size() > 0) {
                    adasAndDSMAlarmBeans = settingBean.getAdasAndDSMAlarmBeans();
                    String alarmType = "";
                    for (int i = 0; i < adasAndDSMAlarmBeans.size(); i++) {
                        // Server-provided types are shown by name and local ones by their
                        // alarmType string, matching how the dialog builds beans in each mode.
                        if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                            if (!TextUtils.isEmpty(adasAndDSMAlarmBeans.get(i).getName())) {
                                alarmType += adasAndDSMAlarmBeans.get(i).getName() + ",";
                            }
                        } else {
                            if (!TextUtils.isEmpty(adasAndDSMAlarmBeans.get(i).getAlarmType())) {
                                alarmType += adasAndDSMAlarmBeans.get(i).getAlarmType() + ",";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(alarmType)) {
                        // The loop leaves a trailing comma: names A and B give "A,B," and the
                        // substring drops the last character to show "A,B".
                        et_alarmType.setText(alarmType.substring(0, alarmType.length() - 1));
                    }
                }
            }
        }
    }

    @Override
    protected void initGetData() {
        levelType.add("所有");
        levelType.add("一级");
        levelType.add("二级");
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        toolbar.setMainTitleRightText("保存", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a bound platform account; without a GPS user ID nothing is sent and
                // the waiting dialog is not shown.
                if (TextUtils.isEmpty(TApplication.userInfoBean.getGpsUserID())) {
                    ToastUtil.showToast(AdasAndDSMNotificationActivity.this, "请先绑定平台账号");
                    return;
                }
                waittingDialog.show();
                // The fourth argument is adasAndDSMSettingBean's string form of itself, carrying
                // the current level and types.
                UpdateNotificationSetting(TApplication.userInfoBean.getUserID() + "", TApplication.userInfoBean.getGpsUserID(), TApplication.userInfoBean.getPlatformID(), adasAndDSMSettingBean.toString(adasAndDSMSettingBean));
            }
        });
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes levelType directly, so selecting row 1 gives ONE_LEVEL, which
                // is stored both in level and in the setting bean.
                level = levelType.get(position);
                adasAndDSMSettingBean.setLevel(level);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        llayout_alarmType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMutilAlertDialog(v);
            }
        });
    }

    /**
     * 显示报警类型多选对话框
     */
    public void showMutilAlertDialog(View view) {

        final AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
        builder3.setTitle("请选择主动安全报警类型");
        // Passing null for the checked states opens every item unchecked, which matches alarmTypes
        // being emptied each time the dialog closes.
        builder3.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    // Unchecking removes the index, so only the items still checked when the user
                    // confirms remain.
                    alarmTypes.put(which, items[which]);
                } else {
                    alarmTypes.remove(which);
                }
            }
        });
        builder3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<AdasAndDSMAlarmBean> checkedBeans = new ArrayList<>();
                //点击确定后取到所选的值
                for (Map.Entry<Integer, String> entry : alarmTypes.entrySet()) {
                    AdasAndDSMAlarmBean adasAndDSMAlarmBean;
                    if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                        // Server mode reuses the fetched bean at the same index, relying on items
                        // and alertTypeBeans being filled together in GetZdaqAlertType.
                        adasAndDSMAlarmBean = alertTypeBeans.get(entry.getKey());
                    } else {
                        adasAndDSMAlarmBean = new AdasAndDSMAlarmBean();
                        adasAndDSMAlarmBean.setAlarmType(alarmTypes.get(entry.getKey()));
                    }
                    checkedBeans.add(adasAndDSMAlarmBean);
                }
                // Confirming with nothing checked keeps the previous selection and only shows a
                // toast.
                if (checkedBeans.size() > 0) {
                    adasAndDSMAlarmBeans = checkedBeans;
                    adasAndDSMSettingBean.setAdasAndDSMAlarmBeans(adasAndDSMAlarmBeans);
                    String alarmType = "";
                    for (int i = 0; i < adasAndDSMAlarmBeans.size(); i++) {
                        alarmType += (ServerConfigs.SERVICE_URL_TYPE == 1 ? adasAndDSMAlarmBeans.get(i).getName() : adasAndDSMAlarmBeans.get(i).getAlarmType()) + ",";
                    }
                    et_alarmType.setText(alarmType.substring(0, alarmType.length() - 1));
                } else {
                    ToastUtil.showToast(AdasAndDSMNotificationActivity.this, "请选择报警类型");
                }
                // A new map, so the next dialog starts with no recorded checks.
                alarmTypes = new HashMap<>();
                alertDialog3.dismiss();
            }
        });
        builder3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alarmTypes = new HashMap<>();
                alertDialog3.dismiss();
            }
        });
        alertDialog3 = builder3.create();
        alertDialog3.show();
    }

    /**
     * 提交通知设置
     */
    public void UpdateNotificationSetting(final String userID, final String gpsUserID, final String platformID, final String adasAndDSMParam) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.UpdateNotificationSetting(userID, gpsUserID, platformID, adasAndDSMParam);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(AdasAndDSMNotificationActivity.this, "保存成功");
                // Assumes gpsUser exists; a missing setting is created, as HomeFragment does. Only
                // the local copy is updated here, after the server accepted it.
                if (null == TApplication.userInfoBean.getGpsUser().getGpsUserSetting()) {
                    TApplication.userInfoBean.getGpsUser().setGpsUserSetting(new AdasAndDSMSettingBean());
                }
                // The local copy takes level and adasAndDSMAlarmBeans, the fields the spinner and
                // the dialog keep in step with the setting bean.
                TApplication.userInfoBean.getGpsUser().getGpsUserSetting().setLevel(level);
                TApplication.userInfoBean.getGpsUser().getGpsUserSetting().setAdasAndDSMAlarmBeans(adasAndDSMAlarmBeans);
                // The screen closes only on success; on failure it stays open with the choices
                // intact, so saving can be tried again.
                finish();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(AdasAndDSMNotificationActivity.this, "保存失败");
            }
        });
    }



    /**
     * 获取报警类型
     */
    public void GetZdaqAlertType(final String userID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // TApplication.SpNewMobileServiceUrl is passed as the service address for this
                // request.
                return UserBiz.GetZdaqAlertType(userID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // items and alertTypeBeans are rebuilt together from the same model list, so index
                // i in one matches index i in the other. Each model is cast to
                // AdasAndDSMAlarmBean, and a null ListBean leaves both unchanged.
                ListBean listBean = (ListBean) responseBean.getData();
                if (null != listBean) {
                    ArrayList<? extends BaseBean> baseBeans = listBean.getModelList();
                    items = new String[baseBeans.size()];
                    alertTypeBeans = new ArrayList<>();
                    if (baseBeans.size() > 0) {
                        for (int i = 0; i < baseBeans.size(); i++) {
                            items[i] = ((AdasAndDSMAlarmBean) baseBeans.get(i)).getName();
                            alertTypeBeans.add((AdasAndDSMAlarmBean) baseBeans.get(i));
                        }
                    }
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // On failure the server's message is shown, and items and alertTypeBeans keep
                // whatever they held before.
                ToastUtil.showToast(AdasAndDSMNotificationActivity.this, responseBean.getMessage());
            }
        });
    }
}
