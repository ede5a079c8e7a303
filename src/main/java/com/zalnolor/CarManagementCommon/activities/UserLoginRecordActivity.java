/*
 * Shows the logged-in user's login records as a paged list that reloads on pull-down and appends
 * on pull-up. init wires the adapter to a shared list and fetches page 1. Each fetch runs
 * UserBiz.GetUserLoginRecordInfo on RequestExecutor with the current pageIndex. onSuccess appends
 * the returned rows and advances pageIndex, while onFail only stops the pull animation and shows a
 * toast.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.UserLoginRecordAdapter;
import com.zalnolor.CarManagementCommon.bean.UserLoginRecordBean;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 用户登录记录
 */
public class UserLoginRecordActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    private CustomToolbar toolbar;
    PullToRefreshListView list_content;
    UserLoginRecordAdapter userLoginRecordAdapter;
    /**
     * Rows shown by the adapter; pull-down replaces it with a new list, which the adapter only
     * receives through setDataList in onSuccess.
     */
    ArrayList<UserLoginRecordBean> userLoginRecordBeanArrayList = new ArrayList<>();
    /**
     * 1-based number of the next page to request.
     */
    int pageIndex = 1;
    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_user_login_record_Toolbar);
        list_content = findViewById(R.id.activity_user_login_record_list_content);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_user_login_record));
        userLoginRecordAdapter = new UserLoginRecordAdapter(this,userLoginRecordBeanArrayList,R.layout.item_user_login_record);
        list_content.setOnRefreshListener(this);
        // BOTH routes pull-down to onPullDownToRefresh and pull-up to onPullUpToRefresh.
        list_content.setMode(PullToRefreshBase.Mode.BOTH);
        list_content.setAdapter(userLoginRecordAdapter);
        getUserLoginRecordData();
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar,this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_login_record;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts from page 1 with no rows; the adapter keeps showing the old rows until a fetch
        // succeeds.
        pageIndex = 1;
        userLoginRecordBeanArrayList = new ArrayList<UserLoginRecordBean>();
        getUserLoginRecordData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getUserLoginRecordData();
    }

    /**
     * 获取登录记录
     */
    private void getUserLoginRecordData(){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // Pages hold 10 rows: after two successful loads pageIndex is 3, so rows 21 to 30
                // are requested.
                responseBean = UserBiz.GetUserLoginRecordInfo(TApplication.userInfoBean.getGpsUserID(),TApplication.userInfoBean.getPlatformID(),String.valueOf(pageIndex),"10");
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                list_content.onRefreshComplete();
                // Advanced on every success, even for an empty page.
                pageIndex++;
                ListBean listBean = (ListBean) response.getData();
                ArrayList<UserLoginRecordBean> arrayList = listBean.getModelList();
                // Null or empty pages add nothing, but the list is still handed to the adapter.
                if(arrayList != null && arrayList.size() >0){
                    userLoginRecordBeanArrayList.addAll(arrayList);
                }
                userLoginRecordAdapter.setDataList(userLoginRecordBeanArrayList);
            }

            @Override
            public void onFail(ResponseBean response) {
                list_content.onRefreshComplete();
                // EMPTY_CODE means there are no more rows; other failures show the server's
                // message.
                if(response.getCode().equals(TApplication.EMPTY_CODE)){
                    ToastUtil.showToast(UserLoginRecordActivity.this,"没有更多数据");
                }else{
                    ToastUtil.showToast(UserLoginRecordActivity.this,response.getMessage());
                }
            }
        });
    }

}
