/*
 * Lets the user choose alarm types by showing the company's alarm types from the server as
 * selectable tags and keeping each choice in a local database. On init, if a GPS user is present,
 * a progress dialog shows while getAlarmTile fetches the types. On success, their names fill the
 * TagFlowLayout and getAlterTypeByDB marks the tags whose types were saved earlier. Tag clicks
 * then insert or delete the tapped type depending on whether its position is in selectPos.
 * alarmTypeBeanList and selectPos are shared by the fetch, the database match and the click
 * handler, so clicks are only meaningful after the fetch has filled the list.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlterTypeActivity extends BaseFragmentActivity {

    CustomToolbar toolbar;
    private TagFlowLayout mFlowLayout;
    LayoutInflater mInflater;
    private String[] mVals;
    private TextView marqueeView;
    /**
     * Same order as mVals and the tag adapter, so a tag position indexes straight into this list;
     * stays null until a fetch succeeds.
     */
    ArrayList<AlarmTypeBean> alarmTypeBeanList;
    private TextView hintTips; //提示‘ X ’
    private LinearLayout llayout_tip;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_alter_type;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_alter_type_toolbar);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.activity_alter_type_flowlayout);
        marqueeView = (TextView) findViewById(R.id.activity_alter_type_MarqueeView);
        hintTips = (TextView) findViewById(R.id.activity_alter_type_hintTips);
        llayout_tip = (LinearLayout) findViewById(R.id.activity_alter_type_llayout_tip);
    }

    @Override
    protected void initGetData() {

    }

    private ProgressDialog waittingDialog;

    @Override
    protected void init() {
        // Created and dismissed at once so the field is never null for the isShowing checks in the
        // request callbacks and can be shown again below.
        waittingDialog = ProgressDialog.show(this, null, ResourceUtil.getString(
                this, R.string.loading_waitting_tip), true, false);
        waittingDialog.dismiss();
        mInflater = LayoutInflater.from(this);
        // 获取所有警报类型
        if (TApplication.userInfoBean.getGpsUser() != null) {
            waittingDialog.show();
            getAlarmTile();
        }
    }

    /**
     * Positions of selected tags; filled from the database match and later replaced wholesale by
     * the set the layout passes to onSelected.
     */
    Set<Integer> selectPos = new HashSet<>();

    @Override
    protected void widgetListener() {
        toolbar.setMainTitle("报警类型");
        toolbar.setMainLeftArrow(toolbar, this);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Membership test: with selectPos {0, 2}, tapping tag 2 treats it as selected and
                // inserts it, while tapping tag 1 treats it as unselected and deletes it.
                boolean canSelect = false;
                for (int i : selectPos) {
                    if (position == i) {
                        canSelect = true;
                    }
                }
                if (canSelect) { // 设置选中
                    // 插入报警类型 插入本地数据库
                    insertAlterType(alarmTypeBeanList.get(position));

                } else { // 设置未选中
                    // 从数据库中删除报警类型
                    deleteAlterType(alarmTypeBeanList.get(position));
                }
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPositions) {
                // Assigns the layout's own set, so from here on selectPos is no longer the HashSet
                // built in getAlterTypeByDB.
                selectPos = selectPositions;
            }
        });

        hintTips.setOnClickListener(new View.OnClickListener() {
            // 代理重复点击
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {

                // Created on the first click and kept in the listener, so later clicks are judged
                // by the same proxy.
                if (null == clickProxy) {
                    clickProxy = new ClickMethodProxy();
                }

                Object[] args = new Object[]{
                        v,
                };
                MethodHookParam methodHookParam = MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/activities/AlterTypeActivity$3",
                        "onClick", args);

                // When the proxy reports the call as handled, the click is dropped and the tip
                // stays visible.
                if (clickProxy.onClickProxy(methodHookParam)) return;

                // Hides the whole tip row, not just the hint text.
                llayout_tip.setVisibility(View.GONE);
            }
        });


    }

    /**
     * 获取所有的报警类型
     */
    private void getAlarmTile() {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCompanyAlarmType(TApplication.userInfoBean.getGpsUserName(),
                        TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ListBean result = (ListBean) response.getData();
                // A missing model list becomes an empty list below, so later loops and size checks
                // need no null test.
                alarmTypeBeanList = (ArrayList<AlarmTypeBean>) result.getModelList();
                if (alarmTypeBeanList == null) {
                    alarmTypeBeanList = new ArrayList<>();
                }
                // One name per alarm type in list order, keeping tag positions aligned with
                // alarmTypeBeanList.
                mVals = new String[alarmTypeBeanList.size()];
                if (alarmTypeBeanList != null) {
                    for (int i = 0; i < alarmTypeBeanList.size(); i++) {
                        mVals[i] = alarmTypeBeanList.get(i).getAlarm_Name();
                    }
                }

                // With no types no adapter is set; the database read below still runs, and its
                // getAdapter check then skips selection.
                if (mVals.length > 0) {
                    mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {


                            TextView tv = (TextView) mInflater.inflate(
                                    R.layout.item_alter_type, mFlowLayout, false);
                            tv.setText(t);
                            return tv;

                        }
                    });
                }

                // Storage key shared with insertAlterType and deleteAlterType: SERVICE_URL_TYPE 1
                // maps to 4 and any other value maps to 1, so reads and writes use the same set of
                // rows.
                int serviceUrlType = ServerConfigs.SERVICE_URL_TYPE == 1 ? 4 : 1;
                getAlterTypeByDB(serviceUrlType);

            }

            @Override
            public void onFail(ResponseBean error) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // On failure the list stays as before, so the database read is not started.
                ToastUtil.showLongToast(AlterTypeActivity.this, error.getMessage());

            }
        });
    }

    /**
     * 从本地数据库读取之前存储的警报类型
     */
    private void getAlterTypeByDB(final int type) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getAlterType(type);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                List<AlarmTypeBean> alarmTypeBeans = (List<AlarmTypeBean>) respon.getObject();
                // An empty or null result leaves every tag unselected.
                if (alarmTypeBeans != null && alarmTypeBeans.size() > 0) {
                    for (int i = 0; i < alarmTypeBeans.size(); i++) {
                        // Every position whose getAlarm_Type equals a saved type is selected, so a
                        // type that appears at positions 1 and 4 selects both.
                        for (int j = 0; j < alarmTypeBeanList.size(); j++) {
                            if (alarmTypeBeanList.get(j).getAlarm_Type()
                                    .equals(alarmTypeBeans.get(i).getAlarm_Type())) {
                                selectPos.add(j);
                            }
                        }
                    }
                    // The adapter only exists when at least one type was fetched.
                    if (mFlowLayout.getAdapter() != null) {
                        mFlowLayout.getAdapter().setSelectedList(selectPos);
                    }
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
            }
        });
    }

    private void insertAlterType(final AlarmTypeBean alarmTypeBean) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                // Wraps the single bean in a list and uses the same 4-or-1 key as the read, so the
                // tag comes back selected on the next load.
                return DataBaseUtils.insertAlterType(Collections.singletonList(alarmTypeBean), ServerConfigs.SERVICE_URL_TYPE == 1 ? 4 : 1);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

            }

            // Failures are ignored, so a lost insert only shows as an unselected tag on the next
            // load.
            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }

    /**
     * Deletes from the table the choice is read from and ignores the result, so a failed delete
     * stays unseen until the screen is reloaded from the database.
     */
    private void deleteAlterType(final AlarmTypeBean alarmTypeBean) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteAlterType(alarmTypeBean, ServerConfigs.SERVICE_URL_TYPE == 1 ? 4 : 1);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }
}
