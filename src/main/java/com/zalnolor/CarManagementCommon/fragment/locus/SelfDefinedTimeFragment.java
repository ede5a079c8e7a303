/*
 * Lets the user choose a time range for one vehicle and fetch that vehicle's track for the range.
 * The begin and end text views hold the range as strings. At init they are set to today's date in
 * date-time form and the current time. The user can then change them through date dialogs, or the
 * four quick-range buttons can overwrite them. Both the search view and the quick buttons pass the
 * car ID and the range to getLocus, which runs the request through RequestExecutor and, on a
 * non-empty result, stores the list in TApplication.locusList and opens AmapCarLocusMapActivity.
 * The progress dialog field is shared by all of these paths.
 */
package com.zalnolor.CarManagementCommon.fragment.locus;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AmapCarLocusMapActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.ParseException;
import java.util.List;

public class SelfDefinedTimeFragment extends BaseFragment {

    /**
     * Built and dismissed in findViews so that it is not null when the listeners or request
     * callbacks call show, isShowing or dismiss; the search click replaces it with a new dialog.
     */
    private ProgressDialog dialog;

    /** 当前车辆 */
    CarThreadBean carThreadBean;
    /**
     * The begin and end views act as both display and state: their text is exactly what the search
     * click compares and sends as the range.
     */
    TextView tv_beginTime,tv_endTime,tv_search;
    Button btnToday,btnYesterday,btnThreeDay,btnSevenDay;

    /**
     * Must be called before any click on search or a quick-range button, since both listeners call
     * carThreadBean.getCarID() with no null check.
     */
    public void setCarThreadBean(CarThreadBean carThreadBean) {
        this.carThreadBean = carThreadBean;
    }

    @Override
    protected void findViews() {
        tv_beginTime = (TextView) view_Parent.findViewById(R.id.fragment_self_defined_time_tv_beginTime);
        tv_endTime = (TextView) view_Parent.findViewById(R.id.fragment_self_defined_time_tv_endTime);
        tv_search = (TextView) view_Parent.findViewById(R.id.fragment_self_defined_time_tv_search);
        btnToday = (Button) view_Parent.findViewById(R.id.fragment_self_defined_time_btnToday);
        btnYesterday = (Button) view_Parent.findViewById(R.id.fragment_self_defined_time_btnYesterday);
        btnThreeDay = (Button) view_Parent.findViewById(R.id.fragment_self_defined_time_btnThreeDay);
        btnSevenDay = (Button) view_Parent.findViewById(R.id.fragment_self_defined_time_btnSevenDay);
        // Showing and at once dismissing leaves a built dialog in the field, which the quick-range
        // listener later reuses through dialog.show().
        dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
        dialog.dismiss();
    }

    @Override
    protected void widgetListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The first argument names this listener's class and method for the proxy; when
                // onClickProxy returns true, the click is dropped before any work is done.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/SelfDefinedTimeFragment$1",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                String carIDStr = String.valueOf(carThreadBean.getCarID());
                String beginTimeStr = tv_beginTime.getText().toString();
                String endTimeStr = tv_endTime.getText().toString();

                // Only a return value of exactly 1 starts a query; any other value shows the
                // begin-after-end error toast and sends nothing.
                int result = DateUtil.compareTime(endTimeStr, beginTimeStr);

                if (result == 1){
                    // A new dialog is shown and stored in the field, so the getLocus callbacks
                    // dismiss this one.
                    dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
                    getLocus(carIDStr, beginTimeStr, endTimeStr, TApplication.SpNewMobileServiceUrl);
                } else {
                    ToastUtil.showLongToast(view_Parent.getContext(),
                            ResourceUtil.getString(view_Parent.getContext(), R.string.error_beginTime_bigger_endTime));
                }
            }
        });

        tv_beginTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/SelfDefinedTimeFragment$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The text view is handed to the picker and the callback is empty, so choosing a
                // date changes nothing else here and sends no request until search is clicked.
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "开始时间",
                        tv_beginTime, new DialogUtil.OnExpireTimeListener() {
                            @Override
                            public void getExpireTime(String expireTime) {
                            }
                        });
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/SelfDefinedTimeFragment$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "结束时间",
                        tv_endTime, new DialogUtil.OnExpireTimeListener() {
                            @Override
                            public void getExpireTime(String expireTime) {
                            }
                        });
            }
        });

        // All four quick-range buttons share one listener that branches on the view ID.
        btnToday.setOnClickListener(onClickListener);
        btnYesterday.setOnClickListener(onClickListener);
        btnThreeDay.setOnClickListener(onClickListener);
        btnSevenDay.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        private ClickMethodProxy clickProxy;

        @Override
        public void onClick(View view) {
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/SelfDefinedTimeFragment$4",
                    "onClick", new Object[]{view});
            if (clickProxy.onClickProxy(param)) {
                return;
            }
            // Today's date, converted from DATE_PATTERN to DATE_TIME_PATTERN; it is the start of
            // the "today" range and the end of the other three ranges.
            String beginTime = DateUtil.ChangeDatePattern(
                    DateUtil.getNowDate(),
                    DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
            // Both strings start empty; if getBeforeDate throws, beginTimeStr stays empty, and
            // that empty start is still written to the view and sent to getLocus.
            String endTimeStr = "";
            String beginTimeStr = "";
            String carIDStr = String.valueOf(carThreadBean.getCarID());
            // No compareTime check runs on this path; each branch below computes its own begin and
            // end.
            dialog.show();
            switch (view.getId()){
                case R.id.fragment_self_defined_time_btnToday://今天
                    endTimeStr = DateUtil.getNow();
                    beginTimeStr = beginTime;
                    break;
                case R.id.fragment_self_defined_time_btnYesterday://昨天
                    try {
                        // For the yesterday, three-day and seven-day buttons, getBeforeDate steps
                        // back from beginTime by 1, 3 or 7 and its DATE_PATTERN result is
                        // reformatted to the date-time pattern. The end is beginTime itself, so
                        // with 3 the window runs from getBeforeDate(beginTime, 3) up to today's
                        // date rather than to now.
                        beginTimeStr = DateUtil.ChangeDatePattern(
                                DateUtil.getBeforeDate(beginTime,1),
                                DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                        endTimeStr = beginTime;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        endTimeStr = beginTime;
                    }
                    break;
                case R.id.fragment_self_defined_time_btnThreeDay://前三天
                    try {
                        beginTimeStr = DateUtil.ChangeDatePattern(
                                DateUtil.getBeforeDate(beginTime,3),
                                DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                        endTimeStr = beginTime;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        endTimeStr = beginTime;
                    }
                    break;
                case R.id.fragment_self_defined_time_btnSevenDay://前七天
                    try {
                        beginTimeStr = DateUtil.ChangeDatePattern(
                                DateUtil.getBeforeDate(beginTime,7),
                                DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                        endTimeStr = beginTime;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        endTimeStr = beginTime;
                    }
                    break;
            }

            // Writing the computed range back to the views means a later search click reuses it.
            tv_beginTime.setText(beginTimeStr);
            tv_endTime.setText(endTimeStr);

            getLocus(carIDStr, beginTimeStr, endTimeStr, TApplication.SpNewMobileServiceUrl);
        }
    };

    @Override
    protected void init() {
        // The default range runs from today's date in date-time form to DateUtil.getNow(); this
        // needs the text views to have been assigned in findViews first.
        String nowDate = DateUtil.getNowDate();
        String endTime = DateUtil.getNow();
        String beginTime = DateUtil.ChangeDatePattern(nowDate, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);

        tv_beginTime.setText(beginTime);
        tv_endTime.setText(endTime);
    }

    public void getLocus(final String carID, final String beginTime, final String endTime, final String url){
        // sendRequest returns the ResponseBean, which is then routed to onSuccess or onFail.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest(){
                return CarBiz.GetCarLocusInfo(carID, beginTime, endTime, url);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The data is cast to ListBean with no check, so a successful response must carry
                // a ListBean whose model list is not null.
                ListBean bean = (ListBean) result.getData();
                List carList = bean.getModelList();
                if(carList.size() > 0){
                    // The list is passed through a TApplication field rather than the intent, and
                    // the map activity is started only after this assignment.
                    TApplication.locusList = carList;

                    if (dialog.isShowing())
                        dialog.dismiss();

                    IntentUtil.startActivity(view_Parent.getContext(), AmapCarLocusMapActivity.class);
                } else {
                    // With an empty list no activity is started; the dialog is closed and a
                    // no-track warning is shown instead.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    ToastUtil.showLongToast(view_Parent.getContext(),
                            ResourceUtil.getString(view_Parent.getContext(), R.string.warning_locus_data_null));
                }
            }

            /**
             * 请求失败执行的操作
             * @param result ResponseBean实体类
             */
            @Override
            public void onFail(ResponseBean result){
                // On failure the dialog is closed and the response's own message is shown as the
                // toast text.
                if (dialog.isShowing())
                    dialog.dismiss();
                ToastUtil.showLongToast(view_Parent.getContext(), result.getMessage());
            }
        });
    }

    @Override
    protected int getViews() {
        // Layout inflated by the base fragment into view_Parent, which every findViewById above
        // searches.
        return R.layout.fragment_self_defined_time;
    }

    @Override
    public void initGetData() {

    }

}
