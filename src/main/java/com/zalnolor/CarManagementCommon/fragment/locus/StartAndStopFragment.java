/*
 * Shows one vehicle's start and stop records for a chosen day in a pull-to-refresh list, and opens
 * a track map for a tapped record. The date bar's left, right and title controls, like init, post
 * message code 3 with a date string to the handler. The handler shows a progress dialog and starts
 * a network request for that day, and the request's callbacks dismiss the dialog and refill the
 * list behind the adapter. Tapping a row requests track points for that row's begin and end times,
 * puts them in TApplication.locusList and starts AmapCarLocusMapActivity. Database helpers read
 * and write records through DataBaseExecutor, and a code-2 message passes a loaded list to
 * refreshDate.
 */
package com.zalnolor.CarManagementCommon.fragment.locus;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AmapCarLocusMapActivity;
import com.zalnolor.CarManagementCommon.adapters.CarStatusChangeAdapter;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Its list, dialog and handler are shared state: every load path reaches the network through the
 * handler, and the dialog field is replaced each time a load starts.
 */
public class StartAndStopFragment extends BaseFragment {
    /**
     * Handler code whose message carries an ArrayList of records; the handler passes that list
     * straight to refreshDate.
     */
    private static final int GET_CAR_STATUS_CHANGE_BY_DB_SUCCESS = 2;
    /**
     * Handler code whose message carries a date string; despite the name, it starts a network load
     * for that date rather than reporting a failure.
     */
    private static final int GET_CAR_STATUS_CHANGE_BY_DB_FAILED = 3;
    /**
     * Supplies the car ID for every day's load, so setCarThreadBean must run before the handler
     * processes its first code-3 message, which init posts.
     */
    CarThreadBean carThreadBean;
    DateSelectView dateSelectView;
    EmptyView emptyView;
    private DataDilogView dataDilogView;
    private PullToRefreshListView mPullRefreshListView;
    private CarStatusChangeAdapter adapter;
    /**
     * Holds the most recent progress dialog; each load assigns a new one here, and the request
     * callbacks dismiss whichever one is stored when they run.
     */
    private ProgressDialog dialog;
    /**
     * The adapter receives this list in init, and the network callbacks clear and refill it in
     * place; refreshDate swaps in a new list and passes that to the adapter.
     */
    private List<CarStatusChangeBean> carStatusChangeBeanList;

    public void setCarThreadBean(CarThreadBean carThreadBean) {
        this.carThreadBean = carThreadBean;
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_start_and_stop;
    }

    @Override
    protected void findViews() {
        // view_Parent is the inflated layout from getViews, so findViews relies on inflation
        // having already happened.
        mPullRefreshListView = (PullToRefreshListView) view_Parent.findViewById(R.id.fragment_start_and_stop_ptrlv_content);
        // With manual refresh only, pulling the list does not reload; the date bar and init start
        // every load.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        emptyView = new EmptyView(getContext());
        emptyView.setEmptyMessage("暂时没有启动熄火数据");
        // The list shows this empty view while the adapter holds no rows.
        mPullRefreshListView.setEmptyView(emptyView);
        dateSelectView = (DateSelectView) view_Parent.findViewById(R.id.fragment_start_and_stop_dsv_dataSelectView);

    }

    @Override
    protected void widgetListener() {
        // Each listener creates its own ClickMethodProxy lazily and drops the event when the proxy
        // returns true, before any work is done.
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @SuppressWarnings({"checkstyle:redundantmodifier", "checkstyle:upperell"})
            @Override
            public void onItemClick(AdapterView<?> parent, View origView, int position, long id) {
                if (null == clickProxy) {
                    this.clickProxy = new ClickMethodProxy();
                }
                // The proxy receives the listener's class path, method name and the original
                // arguments, so it can decide per listener and per call.
                MethodHookParam methodHookParamObj = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/StartAndStopFragment$1", "onItemClick", new Object[]{parent, origView, position, id});
                if (clickProxy.onItemClickProxy(methodHookParamObj)) {
                    return;
                }
                // The pull-to-refresh list counts its header row as position 0, so position 1 maps
                // to index 0 of the shared list.
                CarStatusChangeBean carStatusChangeBean = carStatusChangeBeanList.get(position - 1);
                // The dialog cannot be cancelled by the user; it closes only when getLocus reports
                // success or failure.
                dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
                getLocus(String.valueOf(carStatusChangeBean.getCarID()), carStatusChangeBean.getBeginTime(), carStatusChangeBean.getEndTime(), TApplication.SpNewMobileServiceUrl);
            }
        });
        dateSelectView.setLeftListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @SuppressWarnings({"checkstyle:redundantmodifier", "checkstyle:upperell"})
            @Override
            public void onClick(View origView) {
                if (null == clickProxy) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParamObj = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/StartAndStopFragment$2", "onClick", new Object[]{origView});
                if (clickProxy.onClickProxy(methodHookParamObj)) {
                    return;
                }
                try {
                    // Replaces the date bar title with the date DateUtil.getBeforeDate derives
                    // from it, then loads that date; a title that cannot be parsed is logged and
                    // leaves both the title and the list unchanged.
                    String title = DateUtil.getBeforeDate(dateSelectView.getTitle());
                    dateSelectView.setTitle(title);
                    Message msg = new Message();
                    msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
                    msg.obj = title;
                    handler.sendMessage(msg);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        dateSelectView.setRightListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @SuppressWarnings({"checkstyle:redundantmodifier", "checkstyle:upperell"})
            @Override
            public void onClick(View origView) {
                if (null == clickProxy) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParamObj = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/StartAndStopFragment$3", "onClick", new Object[]{origView});
                if (clickProxy.onClickProxy(methodHookParamObj)) {
                    return;
                }
                try {
                    // Mirrors the left control, but uses DateUtil.getAfterDate to derive the new
                    // title before loading it.
                    String title = DateUtil.getAfterDate(dateSelectView.getTitle());
                    dateSelectView.setTitle(title);
                    Message msg = new Message();
                    msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
                    msg.obj = title;
                    handler.sendMessage(msg);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        dateSelectView.setTitleListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @SuppressWarnings({"checkstyle:redundantmodifier", "checkstyle:upperell"})
            @Override
            public void onClick(View origView) {
                if (null == clickProxy) {
                    this.clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParamObj = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/locus/StartAndStopFragment$4", "onClick", new Object[]{origView});
                if (clickProxy.onClickProxy(methodHookParamObj)) {
                    return;
                }
                // A new picker is built on every title tap; its callback reloads the list and
                // updates the title, then closes the picker.
                dataDilogView = new DataDilogView(view_Parent.getContext());
                dataDilogView.setDate(new DataDilogView.OnClickListener() {

                    @Override
                    public void onDatePicked(DataDilogView dialogView, int year, Object month, String desc) {
                        // Re-parses the picked text and formats it again, so the loaded date and
                        // the title both use yyyy-MM-dd form; for example, 2020-3-5 becomes
                        // 2020-03-05.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = format.parse(desc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String str = format.format(date);
                        Message msg = new Message();
                        msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
                        msg.obj = str;
                        handler.sendMessage(msg);
                        dateSelectView.setTitle(str);
                        if (dataDilogView.isShowing()) {
                            dataDilogView.dismiss();
                        }
                    }
                });
                dataDilogView.show();
            }
        });

    }

    /**
     * Runs on RequestExecutor and expects the dialog field to be set already, since both callbacks
     * call dialog.isShowing.
     */
    public void getLocus(final String carID, final String beginTime, final String endTime, final String url) {

        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarLocusInfo(carID, beginTime, endTime, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The response data is read as a ListBean, and only its model list is used.
                ListBean listBeanObj = (ListBean) responseBean.getData();
                List carLocusBeanList = listBeanObj.getModelList();
                if (carLocusBeanList.size() > 0) {
                    // The points go into the static TApplication.locusList before the map activity
                    // starts, and the dialog is closed before navigation.
                    TApplication.locusList = carLocusBeanList;
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    IntentUtil.startActivity(view_Parent.getContext(), AmapCarLocusMapActivity.class);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // With an empty result the user stays on this screen, and only a toast reports
                    // that there is no data for the period.
                    ToastUtil.showLongToast(view_Parent.getContext(), "当前时间段没有启动熄火数据");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed request closes the dialog and shows the server message unchanged.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(view_Parent.getContext(), responseBean.getMessage());
            }
        });
    }

    @Override
    protected void init() {
        // 初始化日期栏
        String curDate = DateUtil.getNowDate();
        // The date bar title starts at today's date from DateUtil.getNowDate, and that same string
        // is sent to the handler below.
        dateSelectView.setTitle(curDate);
        carStatusChangeBeanList = new ArrayList<CarStatusChangeBean>();
        // The adapter is given the shared list, so later clear and addAll calls followed by notify
        // calls update the rows.
        adapter = new CarStatusChangeAdapter(view_Parent.getContext(), carStatusChangeBeanList);
        mPullRefreshListView.setAdapter(adapter);
        // Loading goes through the handler, not a direct call, so the first fetch takes the same
        // path as later date changes.
        Message msg = new Message();
        msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
        msg.obj = curDate;
        handler.sendMessage(msg);
    }

    /**
     * Writes one record, together with modifyDate, on DataBaseExecutor; a success does nothing,
     * and a failure only logs the database message.
     */
    public void insertCarStatusChange(final CarStatusChangeBean carStatusChange, final String modifyDate) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarStatusChange(carStatusChange, modifyDate);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {

            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {
                LogUtil.writeOut(dataBaseRespon.getMessage());
            }
        });
    }

    /**
     * Reads records for the car and date from the local database; on success it posts code 2 with
     * the list, and on failure it posts code 3 with the date, which falls back to a network load
     * for that date.
     */
    public void getCarStatusChangeByDB(final String CarID, final String date) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarStatusChangeList(CarID, date);
            }

            @SuppressWarnings({"unchecked", "checkstyle:redundantmodifier"})
            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                // The result object is cast unchecked to an ArrayList of records, so
                // DataBaseUtils.getCarStatusChangeList has to return that type.
                ArrayList<CarStatusChangeBean> carStatusChange = (ArrayList<CarStatusChangeBean>) dataBaseRespon.getObject();
                Message msg_Drive = new Message();
                msg_Drive.what = GET_CAR_STATUS_CHANGE_BY_DB_SUCCESS;
                msg_Drive.obj = carStatusChange;
                handler.sendMessage(msg_Drive);
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {
                Message msg_Drive = new Message();
                msg_Drive.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
                msg_Drive.obj = date;
                handler.sendMessage(msg_Drive);
            }
        });
    }

    /**
     * handler主线程
     */
    @SuppressWarnings("HandlerLeak")
    Handler handler = new Handler() {
        // Runs on the thread whose Looper was current when the fragment was built, so the dialog
        // and list updates below happen there.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_STATUS_CHANGE_BY_DB_SUCCESS:
                    ArrayList<CarStatusChangeBean> carStatusChangesList = (ArrayList<CarStatusChangeBean>) msg.obj;
                    refreshDate(carStatusChangesList);
                    break;
                case GET_CAR_STATUS_CHANGE_BY_DB_FAILED:

                    // Code-3 messages always carry a date string, and toString reads it back.
                    String date = msg.obj.toString();
                    // Starting the dialog here covers every path that posts code 3, so none of
                    // those callers shows one itself.
                    dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
                    String endTime = "";
                    try {
                        // The request window runs from the given date to the value
                        // DateUtil.getAfterDate returns for it; if parsing fails, the end time
                        // stays an empty string.
                        endTime = DateUtil.getAfterDate(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    getCarStatusChangeByNet(String.valueOf(carThreadBean.getCarID()), date, endTime, TApplication.SpNewMobileServiceUrl);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads one window of records on RequestExecutor; both callbacks close the dialog first, then
     * update the shared list and the adapter.
     */
    public void getCarStatusChangeByNet(final String CarID, final String strbeginTime, final String strendTime, final String url) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarStatusChange(CarID, strbeginTime, strendTime, url);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An empty model list still clears the shared list, so the empty view replaces the
                // previous day's rows.
                ListBean<CarStatusChangeBean> carStatusChangeList = (ListBean<CarStatusChangeBean>) responseBean.getData();
                List<CarStatusChangeBean> list = carStatusChangeList.getModelList();
                carStatusChangeBeanList.clear();
                if (list.size() > 0) {
                    carStatusChangeBeanList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A failure message containing the character 空 is treated as having no records:
                // the list is emptied and the empty-data toast is shown. Any other failure keeps
                // the current rows and shows the server message.
                if (responseBean.getMessage().contains("空")) {
                    carStatusChangeBeanList.clear();
                    adapter.notifyDataSetInvalidated();
                    ToastUtil.showToast(view_Parent.getContext(), "暂时没有启动熄火数据");
                } else {
                    ToastUtil.showToast(view_Parent.getContext(), "启动熄火请求错误：" + responseBean.getMessage());
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshDate(List<CarStatusChangeBean> carStatusChangesList) {
        // The caller's list is copied into a new list, so later changes to carStatusChangesList do
        // not affect the adapter.
        carStatusChangeBeanList = new ArrayList<>();
        carStatusChangeBeanList.addAll(carStatusChangesList);
        if (carStatusChangeBeanList.size() > 0) {
            adapter.setCarStatusChangeBeanList(carStatusChangeBeanList);
        } else {
            adapter.setCarStatusChangeBeanList(carStatusChangeBeanList);
        }
        // Ends any refresh state the pull-to-refresh list is still showing.
        mPullRefreshListView.onRefreshComplete();
    }


    /**
     * Left empty, so loading starts only from init and the date bar controls.
     */
    @Override
    public void initGetData() {

    }

}
