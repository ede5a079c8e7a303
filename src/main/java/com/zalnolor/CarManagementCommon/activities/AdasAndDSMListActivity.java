/*
 * Shows the signed-in account's ADAS and DSM alert records from the local database as a paged
 * pull-to-refresh list; tapping a row marks it read and opens its detail screen. Every query and
 * update runs as a DataBaseExecutor task, and its success or failure callback then updates the
 * list. pageIndex and adasAndDSMBeanArrayList are shared state: a pull-down, or the
 * REFRESH_ADAS_AND_DSM_DATA broadcast, resets both and reloads page 1, while a pull-up appends the
 * next page. Marking one or all rows read changes the in-memory beans at once and the stored
 * records through a separate task.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.AdasAndDSMListAdapter;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.NotificationPopupView;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class AdasAndDSMListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView prl_content;
    CustomToolbar toolbar;

    /**
     * Backing list for the adapter; each loaded page is appended here, and the reset paths replace
     * it with a new list rather than clearing it.
     */
    ArrayList<AdasAndDSMBean> adasAndDSMBeanArrayList = new ArrayList<>();
    AdasAndDSMListAdapter adasAndDSMListAdapter;
    /**
     * Next page to ask the database for, starting at 1; it advances only after a successful query.
     */
    int pageIndex = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_adas_and_asm_list;
    }

    @Override
    protected void findViews() {
        prl_content = (PullToRefreshListView) findViewById(R.id.activity_alarm_notification_detail_prl_content);
        toolbar = (CustomToolbar) findViewById(R.id.activity_alarm_notification_detail_toolbar);
        adasAndDSMListAdapter = new AdasAndDSMListAdapter(this, adasAndDSMBeanArrayList);
        prl_content.setAdapter(adasAndDSMListAdapter);
        // BOTH enables the pull-down gesture (reload from page 1) and the pull-up gesture (load
        // the next page), which reach the OnRefreshListener2 callbacks below.
        prl_content.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("通知");
        // First load; pageIndex is still 1 here, so this fetches the first page.
        getAdasAndDSMInfoList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        // A new list replaces the old one rather than clearing it; the adapter is pointed at it
        // at once, so the displayed rows always match the backing list.
        adasAndDSMBeanArrayList = new ArrayList<>();
        adasAndDSMListAdapter.setListData(adasAndDSMBeanArrayList);
        getAdasAndDSMInfoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps the current list and pageIndex, so the rows of the next page are appended after
        // those already shown.
        getAdasAndDSMInfoList();
    }

    @Override
    protected void widgetListener() {
        prl_content.setOnRefreshListener(this);
        //返回
        toolbar.setMainLeftArrow(toolbar, this);
        //右侧更多
        toolbar.setMainTitleRightIcon2(R.mipmap.icon_more, 25, 20, new CustomToolbar.TitleRightIconClickListener() {
            @Override
            public void onClick(View v) {
                new NotificationPopupView(AdasAndDSMListActivity.this, new NotificationListener()).showAsDropDown(toolbar, 0, 0, 5);
            }
        });
        //列表点击事件
        prl_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row in the click position, so
                // position - 1 indexes the backing list: tapping the first data row gives position
                // 1 and index 0. Status 2 is the value that every read-marking path in this class
                // sets.
                adasAndDSMBeanArrayList.get(position - 1).setIsReadStatus(2);
                adasAndDSMListAdapter.setListData(adasAndDSMBeanArrayList);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(AdasAndDSMListActivity.this, R.string.bundle_adas_and_dsm_key), adasAndDSMBeanArrayList.get(position - 1));
                IntentUtil.startActivity(AdasAndDSMListActivity.this, AdasAndDSMDetailActivity.class, bundle);
                // The stored record is updated only after the detail screen is started; if that
                // update fails, a toast appears while the row already shows as read.
                updateAdasAndDSMInfo(adasAndDSMBeanArrayList.get(position - 1).getAlertID());
            }
        });
    }

    /**
     * 弹出菜单中的全部已读
     */
    class NotificationListener implements NotificationPopupView.ReadTypeInterface {
        @Override
        public void allRead() {
            updateAllAdasAndDSMInfo();
        }
    }

    /**
     * 注册广播
     */
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("android.net.conn.REFRESH_ADAS_AND_DSM_DATA");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The same reset as a pull-down, so a broadcast sent from elsewhere reloads page 1 into a
        // fresh list.
        if (intent.getAction().equals("android.net.conn.REFRESH_ADAS_AND_DSM_DATA")) {
            pageIndex = 1;
            adasAndDSMBeanArrayList = new ArrayList<>();
            adasAndDSMListAdapter.setListData(adasAndDSMBeanArrayList);
            getAdasAndDSMInfoList();
        }
    }

    /**
     * 根据账号获取指定数据
     */
    private void getAdasAndDSMInfoList() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // pageIndex and the GPS user ID are read when the task executes, not when it is
                // queued.
                return DataBaseUtils.getAdasAndDSMInfoList(pageIndex, TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // The refresh indicator is closed on both outcomes, so the list never stays in its
                // loading state.
                prl_content.onRefreshComplete();
                // pageIndex advances on every success, even for an empty page, so after pages 1
                // and 2 load, a pull-up asks for page 3. On failure it is left unchanged, and the
                // next pull-up retries the same page.
                pageIndex++;
                ArrayList<AdasAndDSMBean> list = (ArrayList<AdasAndDSMBean>) respon.getObject();
                // An empty page leaves both the list and the adapter untouched.
                if (list.size() > 0) {
                    adasAndDSMBeanArrayList.addAll(list);
                    adasAndDSMListAdapter.setListData(adasAndDSMBeanArrayList);
                }
                Log.e("HomeFragment", "本地查询成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                prl_content.onRefreshComplete();
                ToastUtil.showToast(AdasAndDSMListActivity.this, respon.getMessage());
                Log.e("HomeFragment", "本地查询失败");
            }
        });
    }

    /**
     * 根据alertID更新指定数据
     */
    private void updateAdasAndDSMInfo(final String alertID) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // Updates only the one record identified by alertID; the click handler has already
                // changed the in-memory bean.
                return DataBaseUtils.updateAdasAndDSMInfo(alertID);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Log.e("HomeFragment", "本地修改成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                ToastUtil.showToast(AdasAndDSMListActivity.this, respon.getMessage());
                Log.e("HomeFragment", "本地修改失败");
            }
        });
    }

    /**
     * 根据账号修改指定数据
     */
    private void updateAllAdasAndDSMInfo() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // The database call is made for the whole GPS user ID rather than for single alert
                // IDs.
                return DataBaseUtils.updateAllAdasAndDSMInfo(TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // Only rows already loaded in memory are flipped to read here, and only after the
                // database call succeeded.
                for (int i = 0; i < adasAndDSMBeanArrayList.size(); i++) {
                    adasAndDSMBeanArrayList.get(i).setIsReadStatus(2);
                }
                adasAndDSMListAdapter.setListData(adasAndDSMBeanArrayList);
                Log.e("HomeFragment", "本地修改成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                ToastUtil.showToast(AdasAndDSMListActivity.this, respon.getMessage());
                Log.e("HomeFragment", "本地修改失败");
            }
        });
    }
}
