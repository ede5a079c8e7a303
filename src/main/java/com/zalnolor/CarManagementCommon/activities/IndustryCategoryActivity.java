/*
 * Lets the user pick one industry category and save it to the server. A background task loads the
 * categories, and a Handler then marks the user's current category, builds the adapter and enables
 * pull-down reload. Row clicks move the radio check and record the chosen ID and name in fields
 * that the Save action reads. When saving succeeds, the ID is written to the in-memory user, the
 * name to shared preferences, and both go back to the caller as result code 13.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.IndustryCategoryAdapter;
import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.CarManagementCommon.biz.IndustryCategoryBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class IndustryCategoryActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private CustomToolbar toolbar;
    PullToRefreshListView viewIndustryList;
    IndustryCategoryAdapter industryCategoryAdapter;
    ArrayList<IndustryCategoryBean> industryCategoryList;

    private final int GET_INDUSTRY_CATEGORY_DATA_SUCCESS = 1;
    /**
     * Index of the row whose radio button is currently checked; the click listener unchecks it
     * when another row is picked.
     */
    int oldPostion = 0;
    /**
     * Holds -1 only until init copies the user's current category ID into it.
     */
    int industryCategoryID = -1;
    String industryCategoryName = "";

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_industry_Toolbar);
        viewIndustryList = findViewById(R.id.industry_ptrlv_content);
        EmptyView emptyView = new EmptyView(this);
        emptyView.setEmptyMessage("没有获取到行业信息");
        viewIndustryList.setEmptyView(emptyView);
        toolbar.setMainTitle(ResourceUtil.getString(TApplication.context, R.string.title_industry_category));
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        toolbar.setMainTitleRightText("保存", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View view) {
                // Because init seeds the ID from the user, a user who already has a positive
                // category ID can save without clicking any row.
                if (industryCategoryID > 0) {
                    updateIndustryCategory(TApplication.userInfoBean.getUserID(), industryCategoryID);
                } else {
                    ToastUtil.showToast(IndustryCategoryActivity.this, "请选择行业类别");
                }
            }
        });
    }

    @Override
    protected void init() {
        industryCategoryList = new ArrayList<IndustryCategoryBean>();
        // Pre-selects the user's existing category, which the handler matches against the loaded
        // list.
        industryCategoryID = TApplication.userInfoBean.getIndustryCategoryID();
        getIndustryData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_industry_category;
    }

    @Override
    protected void initGetData() {

    }

    /**
     * 获取行业分类数据
     */
    private void getIndustryData() {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = IndustryCategoryBiz.getIndustryCategory();
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // A null response skips the handler, so onRefreshComplete is not called on this
                // path.
                if (responseBean == null) {
                    return;
                }
                ListBean listBean = (ListBean) responseBean.getData();

                // Replaces the list reference; the current adapter keeps the old list until the
                // handler builds a new one.
                industryCategoryList = (ArrayList<IndustryCategoryBean>) listBean.getModelList();
                Message msg = new Message();
                msg.what = GET_INDUSTRY_CATEGORY_DATA_SUCCESS;
                // The list is used in the handler rather than here; the Handler has no Looper
                // argument, so it runs on the thread that built the activity, whichever thread
                // onSuccess runs on.
                handler.sendMessage(msg);

            }

            @Override
            public void onFail(ResponseBean message) {
                ToastUtil.showToast(IndustryCategoryActivity.this, message.getMessage());

            }
        });
    }

    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case GET_INDUSTRY_CATEGORY_DATA_SUCCESS:
                    viewIndustryList.onRefreshComplete();
                    // Finds the user's category in the list. If its ID is 5 at index 2, oldPostion
                    // becomes 2 and row 2 is marked checked; if no row matches, oldPostion and the
                    // name keep their earlier values.
                    for (int i = 0; i < industryCategoryList.size(); i++) {
                        if (industryCategoryID == industryCategoryList.get(i).getIndustryCategoryID()) {
                            oldPostion = i;
                            industryCategoryName = industryCategoryList.get(i).getIndustryCategoryName();
                            industryCategoryList.get(i).setRbt_isCheck(true);
                        }
                    }
                    // A new adapter is built on every successful load, seeded with both the
                    // selected ID and its row index.
                    industryCategoryAdapter = new IndustryCategoryAdapter(IndustryCategoryActivity.this, industryCategoryList, R.layout.item_industry_category, industryCategoryID, oldPostion);
                    industryCategoryAdapter.setOnAddClickListener(industryCategroyListener);
                    viewIndustryList.setAdapter(industryCategoryAdapter);
                    // The refresh listener is registered only after a load succeeds, so pulling
                    // before then does not trigger a reload.
                    viewIndustryList.setOnRefreshListener(IndustryCategoryActivity.this);
                    break;

                default:
                    break;
            }
        }

        ;
    };

    /*
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /*
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads the whole list; there is no paging, and pull-up does nothing.
        getIndustryData();
    }


    IndustryCategoryAdapter.OnAddClickListener industryCategroyListener = new IndustryCategoryAdapter.OnAddClickListener() {

        @Override
        public void onItemClick(HashMap<Integer, View> map, int postion) {


            // The map, supplied by the adapter, links row positions to their views; this is the
            // clicked row's view.
            View oldView = map.get(postion);

            // Unchecks the previously selected row only when the map has at least oldPostion + 1
            // entries; with oldPostion 4 and three entries, the uncheck is skipped.
            if (map.size() < oldPostion + 1) {

            } else {

                RadioButton rbt = (RadioButton) map.get(oldPostion).findViewById(R.id.rbt_industryCategroy);
                rbt.setChecked(false);
            }

            // Checks the clicked row and then records its ID and name for Save.
            RadioButton rbt = (RadioButton) oldView.findViewById(R.id.rbt_industryCategroy);
            rbt.setChecked(true);
            IndustryCategoryBean bean = industryCategoryList.get(postion);
            industryCategoryID = bean.getIndustryCategoryID();
            industryCategoryName = bean.getIndustryCategoryName();
            // Becomes the row unchecked by the next pick.
            oldPostion = postion;

        }
    };

    /**
     * 修改行业分类
     */
    public void updateIndustryCategory(final int userID, final int industryCategoryID) {
        // The parameters are final so the anonymous task can read them; this industryCategoryID
        // hides the field of the same name.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                // Both IDs are sent as decimal strings.
                ResponseBean responseBean = IndustryCategoryBiz.updateIndustryCategory(String.valueOf(userID), String.valueOf(industryCategoryID));
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The response content is not checked; reaching onSuccess alone counts as saved.
                ToastUtil.showToast(IndustryCategoryActivity.this, "保存成功");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The returned name and ID are the saved industryCategoryID parameter and the
                // chosen industryCategoryName.
                bundle.putString(ResourceUtil.getString(IndustryCategoryActivity.this, R.string.intent_getIndustryCategoryNameResultData_key),
                        industryCategoryName);
                bundle.putInt(ResourceUtil.getString(IndustryCategoryActivity.this, R.string.intent_getIndustryCategoryIDResultData_key),
                        industryCategoryID);
                intent.putExtras(bundle);
                // Updating the in-memory user means the next init pre-selects the saved category.
                TApplication.userInfoBean.setIndustryCategoryID(industryCategoryID);
                setResult(13, intent);
                // Stores industryCategoryName in the user-info preferences. It is set by a row
                // click or when the loaded list contains the pre-selected category.
                SpUtil.getSpUtil(IndustryCategoryActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info),
                        0).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_industry_category_name),
                        industryCategoryName);
                finish();
            }

            @Override
            public void onFail(ResponseBean message) {
                // Failure leaves the activity open with the current selection so the user can try
                // saving again.
                ToastUtil.showToast(IndustryCategoryActivity.this, message.getMessage());
            }
        });
    }
}
