/*
 * Lets the user pick a time range and a channel for one car, then fetches that car's history photo
 * list in the background and shows the result. The four quick-range buttons share one listener
 * that fills both time fields and requests at once, while the search label requests with whatever
 * range the fields already hold. Both paths show the shared progress dialog first and go through
 * toGetHistoryPhotoList, whose callbacks dismiss it. setCarThreadBean must run before any click,
 * and widgetListener and init rely on findViews having filled the view fields.
 */
package com.zalnolor.CarManagementCommon.fragment.historyimage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ImgFillActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.PhotoDateBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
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

import java.text.ParseException;

public class HistoryImageFragment extends BaseFragment {

    /**
     * Shared by the Today, Yesterday, Three Day and Seven Day buttons, so the switch covers every
     * view it is registered on.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Today's date reformatted from DATE_PATTERN to DATE_TIME_PATTERN. It is the start of
            // the Today range and the end of every longer range.
            String date=DateUtil.ChangeDatePattern(DateUtil.getNowDate(),DateUtil.DATE_PATTERN,DateUtil.DATE_TIME_PATTERN);
            String endTime="";
            String beginTime="";
            String carId=String.valueOf(carThreadBean.getCarID());
            // Shown before the switch, so the request below always runs and the success or fail
            // callback must dismiss this dialog.
            dialog=ProgressDialog.show(view_Parent.getContext(),null,"程序正在加载，请稍候...",true,false);
            switch (v.getId()){
                case R.id.fragment_history_image_time_btnToday:
                    beginTime= date;
                    endTime=DateUtil.getNow();
                    break;
                case R.id.fragment_history_image_time_btnYesterday:
                    try {
                        // Yesterday runs from one day before today's start up to today's start, so
                        // it does not include today. If parsing throws, beginTime stays empty and
                        // the request still goes out with an empty start.
                        beginTime= DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(date,1),DateUtil.DATE_PATTERN,DateUtil.DATE_TIME_PATTERN);;
                        endTime=date;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        endTime=date;
                    }
                    break;
                case R.id.fragment_history_image_time_btnThreeDay:
                    try {
                        // Same shape as Yesterday but three days back. The range ends at today's
                        // start, not at the current time.
                        beginTime= DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(date,3),DateUtil.DATE_PATTERN,DateUtil.DATE_TIME_PATTERN);;
                        endTime=date;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        endTime=date;
                    }
                    break;
                case R.id.fragment_history_image_time_btnSevenDay:
                    try {
                        // Seven days back to today's start, with the same empty-start fallback on
                        // ParseException.
                        beginTime=DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(date,7),DateUtil.DATE_PATTERN,DateUtil.DATE_TIME_PATTERN);;
                        endTime=date;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        endTime=date;
                    }
                    break;
            }
            tv_beginTime.setText(beginTime);
            tv_endTime.setText(endTime);
            // Sends the channel last picked in rg_channel, or "0" if none has been picked yet.
            toGetHistoryPhotoList(carId,strChannel,beginTime,endTime,TApplication.SpNewMobileServiceUrl);
        }
    };
    private CarThreadBean carThreadBean;
    /**
     * Zero-based channel index sent to the server. It is updated only by the radio group listener.
     */
    private String strChannel="0";
    private RadioGroup rg_channel;
    private Button btnToday,btnYesterday,btnThreeDay,btnSevenDay;
    private TextView tv_beginTime,tv_endTime,tv_search;
    /**
     * One dialog field serves both request paths. Each new request overwrites it, and the
     * callbacks dismiss whichever dialog is current.
     */
    private ProgressDialog dialog;
    /**
     * Must be called before any click handler fires, since every handler reads
     * carThreadBean.getCarID().
     */
    public void setCarThreadBean(CarThreadBean carThreadBean)
    {
        this.carThreadBean=carThreadBean;
    }

    @Override
    protected void findViews() {
        tv_beginTime=(TextView) view_Parent.findViewById(R.id.fragment_history_image_time_tv_beginTime);
        tv_endTime=(TextView) view_Parent.findViewById(R.id.fragment_history_image_time_tv_endTime);
        tv_search=(TextView) view_Parent.findViewById(R.id.fragment_history_image_time_tv_search);
        btnToday=(Button)view_Parent.findViewById(R.id.fragment_history_image_time_btnToday);
        btnYesterday=(Button)view_Parent.findViewById(R.id.fragment_history_image_time_btnYesterday);
        btnThreeDay=(Button)view_Parent.findViewById(R.id.fragment_history_image_time_btnThreeDay);
        btnSevenDay=(Button)view_Parent.findViewById(R.id.fragment_history_image_time_btnSevenDay);
        rg_channel=(RadioGroup)view_Parent.findViewById(R.id.fragment_history_image_RGchannel);
    }

    @Override
    protected void widgetListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String carId=String.valueOf(carThreadBean.getCarID());
                String beginTime=tv_beginTime.getText().toString();
                String endTime=tv_endTime.getText().toString();
                // Only a compareTime result of 1 starts a request. Any other result shows the
                // error toast, and no dialog is opened, so none needs dismissing.
                if(DateUtil.compareTime(endTime,beginTime)==1)
                {
                    dialog=ProgressDialog.show(view_Parent.getContext(),null,"程序正在加载，请稍候...",true,false);
                    toGetHistoryPhotoList(carId,strChannel,beginTime,endTime,TApplication.SpNewMobileServiceUrl);
                }
                else {
                    ToastUtil.showLongToast(view_Parent.getContext(), ResourceUtil.getString(view_Parent.getContext(), R.string.error_beginTime_bigger_endTime));
                }
            }
        });
        tv_beginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is empty. Search reads the start back from the text of
                // tv_beginTime, the view handed to the dialog.
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "开始时间", tv_beginTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String s) {

                    }
                });
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the start picker: the end value is taken only from tv_endTime's text at
                // search time.
                DialogUtil.showDateSelectDg(view_Parent.getContext(), "结束时间", tv_endTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String s) {

                    }
                });
            }
        });
        rg_channel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // channel number is the last character of the button text, sent zero-based
                RadioButton radioButton=view_Parent.findViewById(radioGroup.getCheckedRadioButtonId());
                strChannel=radioButton.getText().toString().substring(radioButton.getText().toString().length()-1);
                // Worked example: a button whose text ends in "3" gives "3" from the line above,
                // which becomes "2" here.
                strChannel= String.valueOf(Integer.valueOf(strChannel) -1);
            }
        });
        btnToday.setOnClickListener(onClickListener);
        btnYesterday.setOnClickListener(onClickListener);
        btnThreeDay.setOnClickListener(onClickListener);
        btnSevenDay.setOnClickListener(onClickListener);
    }

    @Override
    protected void init() {
        // Fills the fields with the same range the Today button uses, from today's start to now,
        // but sends no request.
        String beginDate=DateUtil.getNowDate();
        String endDate=DateUtil.getNow();
        String beginTime=DateUtil.ChangeDatePattern(beginDate,DateUtil.DATE_PATTERN,DateUtil.DATE_TIME_PATTERN);
        String endTime=endDate;
        tv_beginTime.setText(beginTime);
        tv_endTime.setText(endTime);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_history_image;
    }

    /**
     * Queues a BaseTask on RequestExecutor. sendRequest does the CarBiz call, and onSuccess or
     * onFail receive its ResponseBean.
     */
    private void toGetHistoryPhotoList(final String carID, final String channel, final String beginTime, final String endTime, final String url){
        RequestExecutor.addTask(new BaseTask(){

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                responseBean = CarBiz.toGetHistoryPhotoList(carID,channel,beginTime,endTime,url);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean dateList = (ListBean)responseBean.getData();
                // A non-empty result opens ImgFillActivity only when TApplication.DataList already
                // holds entries. Otherwise nothing opens and no toast appears; only the dialog is
                // dismissed.
                if(dateList.getModelList().size()>0){
                    if(TApplication.DataList!=null&&TApplication.DataList.size()>0){
                        // Only the first PhotoDateBean is passed on, stored under the key read
                        // from the bundle_photo_date_bean_key string resource.
                        PhotoDateBean photoDate=(PhotoDateBean)dateList.getModelList().get(0);
                        Bundle parma= new Bundle();
                        parma.putSerializable(ResourceUtil.getString(getActivity(), R.string.bundle_photo_date_bean_key), photoDate);
                        IntentUtil.startActivity(getContext(), ImgFillActivity.class,parma);
                    }
                }else{
                    // Both shared lists must be non-null before either is cleared, so one null
                    // list leaves the other untouched.
                    if(TApplication.DataList!=null&&TApplication.ImagList!=null){
                        TApplication.DataList.clear();
                        TApplication.ImagList.clear();
                    }
                    ToastUtil.showToast(view_Parent.getContext(),"暂时没有历史图片数据");
                }
                // Runs after both branches, so the dialog opened before the request is closed
                // whether or not results came back.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // The server's message is appended to the failure text so the user sees why the
                // request failed.
                ToastUtil.showToast(view_Parent.getContext(),"获取数据失败："+responseBean.getMessage());
            }
        });
    }

    /**
     * Empty: the fragment fetches nothing until the user taps a range button or search.
     */
    @Override
    public void initGetData() {

    }
}
