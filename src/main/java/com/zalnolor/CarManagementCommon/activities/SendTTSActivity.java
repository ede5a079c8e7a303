/*
 * Lets the user pick a preset phrase or type a text, sends it to a car as a TTS command, and then
 * polls the command's status. A submit click calls toSendTTSCmd, which queues a request on
 * RequestExecutor. On success it stores the returned ID in strID and schedules toSendTTSRunnable.
 * The runnable messages the main-thread handler, which calls toGetCardToCmdTagFlag while strID is
 * non-empty. Flag "1" schedules another poll until sendCount reaches totalSearchCount. Any other
 * flag, or a failed request, ends polling through initSendData, which clears strID and sendCount.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CmdFlagBean;
import com.zalnolor.CarManagementCommon.bean.TTSResultBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.SelectPopupView;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 *  发送TTS
 */
public class SendTTSActivity extends BaseActivity{

    EditText edt_content;
    CarThreadBean carThreadBean;
    TextView txt_cancle,txt_summit,txt_chooseTTSContent;
    ArrayList<String> ttsContent;
    SelectPopupView selectPopupView;
    /**
     * Command ID from the latest successful send; an empty value means no poll should run, and the
     * handler checks this before every status request.
     */
    String strID = "";
    /**
     * Counts successful status replies for the current command; it is compared with
     * totalSearchCount and reset to zero by initSendData.
     */
    int sendCount = 0;
    /**
     * Caps the number of status replies taken while the flag stays "1", and also sets the first
     * poll delay: 3 * 1000 + 2000 = 5000 ms.
     */
    final int totalSearchCount = 3;
    static final int TO_SEND_TTS = 12;
    /**
     * Bound to the main looper, so delayed runnables and the status request they trigger start
     * from the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == TO_SEND_TTS)
            {
                // Skips the poll when strID was cleared by an earlier reply or failure before this
                // message arrived.
                if(!TextUtils.isEmpty(strID)){
                    toGetCardToCmdTagFlag(strID);
                }
            }
            super.handleMessage(msg);
        }

    };
    Runnable toSendTTSRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            handler.sendEmptyMessage(TO_SEND_TTS);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.view_tts_dialog;
    }

    @Override
    protected void findViews() {
        txt_cancle= (TextView) findViewById(R.id.view_tts_dialog_txt_cancle);
        txt_summit = (TextView) findViewById(R.id.view_tts_dialog_txt_summit);
        edt_content = (EditText) findViewById(R.id.activity_suggestion_edt_content);
        txt_chooseTTSContent = (TextView) findViewById(R.id.view_tts_dialog_txt_chooseTTSContent);

        // init reads element 0 of this list, so the string array must hold at least one entry.
        ttsContent = chageTTSData(ResourceUtil.getStringArray(this, R.array.txt_tts_content));

        selectPopupView = new SelectPopupView(this, ttsContent, new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(String entName) {
                edt_content.setText(entName);
            }
        });

    }

    @Override
    protected void init() {
        // Uses the first preset as the default text for both the editor and the chooser label.
        edt_content.setText(ttsContent.get(0));
        txt_chooseTTSContent.setText(ttsContent.get(0));
    }

    /**
     * 转换数据类型
     */
    private ArrayList<String> chageTTSData(String[] data){
        // Copies every element in order; an empty array gives an empty list.
        ArrayList<String> ttsStringData = new ArrayList<String>();

        for(int i = 0; i < data.length;i++){
            ttsStringData.add(data[i]);
        }

        return ttsStringData;
    }

    @Override
    protected void initGetData() {
        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null) {
            // With no extras, carThreadBean stays null and the submit button then sends nothing.
            carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key));
        }
    }

    @Override
    protected void widgetListener() {

        txt_chooseTTSContent.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam parm = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SendTTSActivity$3",
                        "onClick", new Object[] {view});
                // When the proxy returns true, this click is dropped and the popup is not shown.
                if (clickProxy.onClickProxy(parm)) {
                    return;
                }
                selectPopupView.showAsDropDown(txt_chooseTTSContent, 0, 0, 5);

            }
        });

        txt_summit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam parm = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SendTTSActivity$4",
                        "onClick", new Object[] {view});
                if (clickProxy.onClickProxy(parm)) {
                    return;
                }
                // Empty text only shows a prompt; non-empty text with no car bean does nothing.
                if(TextUtils.isEmpty(edt_content.getText().toString())){
                    ToastUtil.showToast(SendTTSActivity.this,"请输入发送文本的相关信息");
                }else if(carThreadBean != null){
                    toSendTTSCmd(edt_content.getText().toString());
                }
            }
        });
    }

    /**
     * 下发TTS
     */
    private void toSendTTSCmd(final String ttsContent){
        RequestExecutor.addTask(new BaseTask(){
            @Override
            public ResponseBean sendRequest() {
                ResponseBean result = new ResponseBean();
                // Sends the car ID as a string, the logged-in GPS user name, the text and the
                // configured service URL.
                return CarBiz.toSendTTSCmd(String.valueOf(carThreadBean.getCarID()),
                        TApplication.userInfoBean.getGpsUserName(), ttsContent, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean result) {

                // If the result carries no TTSResultBean, no status polling is scheduled.
                TTSResultBean ttsResultBean = (TTSResultBean)result.getData();
                if(ttsResultBean != null){

                    strID = ttsResultBean.getStrID();

                    // The first status check runs 5000 ms after a successful send.
                    handler.postDelayed(toSendTTSRunnable, totalSearchCount*1000+2000);//下发成功后在指定时间发送recall请求
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(SendTTSActivity.this, "发送失败：" + result.getMessage());
            }
        });
    }

    /**
     * 获取 指令下发的状态
     */
    private void toGetCardToCmdTagFlag(final String CarToCmdTagID){
        RequestExecutor.addTask(new BaseTask(){
            @Override
            public ResponseBean sendRequest() {
                ResponseBean result = new ResponseBean();
                return CarBiz.toGetCardToCmdTagFlag(CarToCmdTagID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // Incremented before the flag check, so the third reply with flag "1" stops
                // polling: at most three status requests per command.
                sendCount++;
                ListBean<CmdFlagBean> lfs = (ListBean<CmdFlagBean>) result.getData();
                // An empty list schedules nothing and leaves strID and sendCount unchanged.
                List<CmdFlagBean> list = lfs.getModelList();
                if (list.size() > 0) {
                    String cmdFlag = list.get(0).getCmdFlag();
                    Log.e("cmdFlag:",cmdFlag+"sendCount:"+sendCount);
                    // Flag "1" leads to another poll 5 s later, for example after reply 1 and
                    // reply 2, until sendCount reaches 3.
                    if(cmdFlag.equals("1")){
                        if(sendCount>=totalSearchCount){
                            initSendData();
                        }else {
                            handler.postDelayed(toSendTTSRunnable, 5 * 1000);//下发成功后在指定时间发送recall请求
                        }
                    }else {
                        // Flags "2" and "3" show success and failure toasts; any other value ends
                        // polling with no toast.
                        if(cmdFlag.equals("2")){
                            ToastUtil.showToast(SendTTSActivity.this,"指令下发成功");
                        }else if(cmdFlag.equals("3")){
                            ToastUtil.showToast(SendTTSActivity.this,"指令下发失败");
                        }
                        initSendData();
                    }
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                // Clearing strID here makes any poll message already queued skip its request.
                initSendData();
                ToastUtil.showToast(SendTTSActivity.this,"获取数据失败："+result.getMessage());
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initSendData(){
        // Resets state so the next send starts counting from zero and no stale ID is polled.
        sendCount = 0;
        strID = "";
    }
}
