/*
 * Lets a user request a photo from a vehicle camera channel, then shows its progress and result. A
 * button press sends a shot command through one of two server APIs, chosen by
 * ServerConfigs.SERVICE_URL_TYPE. Once the server accepts it, a Timer posts a message to the
 * handler every 5 seconds, and the handler polls either the command status or the task result.
 * Polling stops when a final result arrives, when the button is pressed again, or when the
 * fragment is destroyed. After a completed shot on the command-tag path, the car, channel and
 * platform go into the "CarChannel" preferences, so opening the screen again for the same car and
 * platform reloads that photo.
 */
package com.zalnolor.CarManagementCommon.fragment.historyimage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.anton46.stepsview.StepsView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ExaminePictureActivity;
import com.zalnolor.CarManagementCommon.bean.CLWPhotoCMDBean;
import com.zalnolor.CarManagementCommon.bean.CameraShotBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CmdFlagBean;
import com.zalnolor.CarManagementCommon.bean.PhotoCMDBean;
import com.zalnolor.CarManagementCommon.bean.PhotographBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhotographFragment extends BaseFragment {

    private Button btn_photograph;
    private RadioGroup rg_channel;
    private StepsView stepsView;
    /**
     * Chooses what the next button press does: false sends a new shot, true cancels polling and
     * resets the display. It becomes true when a shot is sent. The command-tag path sets it back
     * to false on a final flag; the task path leaves it true.
     */
    private  boolean    isBtn=false;
    /**
     * Zero-based camera channel index as a string, taken from the checked radio button's label; it
     * stays "0" until the selection changes.
     */
    private String  strChannel="0";
    private TextView txt_state;
    /**
     * Self-restarting countdown that does no work per tick; it is always cancelled together with
     * the polling timer.
     */
    private TimeCount timehandle;
    private CarThreadBean              carThreadBean;
    private SimpleDraweeView           simpleDraweeView;
    /**
     * Command tag ID returned by the command-tag API and polled by toGetCardToCmdTagFlag.
     */
    private String strCMDID;
    private SharedPreferences sharedPreferences;
    /**
     * Message code posted by the polling timer; the handler acts only on this value.
     */
    static final int GET_CAR_THREAD_TASK = 1;
    /**
     * Polling timer. A new Timer is created for each accepted shot, because a cancelled
     * java.util.Timer cannot be scheduled again.
     */
    Timer timerGetCarThread;
    /**
     * Task ID returned by cameraShot on the newer API and polled through the single-argument
     * toGetPhotoForTaskForAndroid.
     */
    String  taskID="";
    /**
     * URL of the image currently shown, whether a placeholder or a real photo; the full-screen
     * viewer opens it when the image is tapped.
     */
    private String    imgUrl;
    @Override
    public void initGetData() {
        // Reads the car being viewed from the hosting activity's intent. init and every request
        // dereference carThreadBean, so the extra must be present.
        carThreadBean = (CarThreadBean) getActivity().getIntent().getSerializableExtra(ResourceUtil.getString(view_Parent.getContext(), R.string.intent_carThread_key));
    }

    @Override
    protected void findViews() {
        btn_photograph=view_Parent.findViewById(R.id.fragment_photograph_btn);
        rg_channel=view_Parent.findViewById(R.id.fragment_photograph_RGchannel);
        stepsView = view_Parent.findViewById(R.id.stepsView0);
        txt_state=view_Parent.findViewById(R.id.fragment_photograph_state);
        simpleDraweeView = view_Parent.findViewById(R.id.fragment_photograph_image);
    }

   @Override
    protected void widgetListener() {
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                //防止重复点击
                if (clickProxy == null) {
                    // Created lazily, so each listener keeps its own proxy across clicks.
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/historyimage/PhotographFragment$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The viewer gets whatever URL is current, so tapping during a shot opens the
                // loading placeholder.
                bundle.putString("PostAdapter_Img_Url", imgUrl);
                IntentUtil.startActivity(view_Parent.getContext(), ExaminePictureActivity.class, bundle);
            }
        });
        btn_photograph.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/historyimage/PhotographFragment$3",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // isBtn flips the button between starting a shot and resetting the display. The
                // reset branch also cancels any polling already running.
                if(isBtn) {
                    // Both loops are cancelled before the reset; otherwise a later timer tick
                    // would query the old command again and overwrite the reset state.
                    if(timehandle!=null){
                        timehandle.cancel();
                    }if (timerGetCarThread != null) {
                        timerGetCarThread.cancel();
                    }
                    btn_photograph.setText("拍照");
                    stepsView.setCompletedPosition(0);
                    txt_state.setText("状态：未发送");
                    isBtn=false;
                }else {
                    // The placeholder image and URL are set before the request is queued and stay
                    // until polling reports a result.
                    simpleDraweeView.setImageResource(R.mipmap.icon_take_photo_loading);
                    imgUrl="http://images.example/photo_loading.jpg";
                    // A value of 1 uses the task API; any other value uses the command-tag API.
                    // The handler later polls with the call that matches the same setting.
                    if (ServerConfigs.SERVICE_URL_TYPE == 1){
                        cameraShot();//新拍照指令
                    }else {
                        toGetAgentLimitForAndroid();//原拍照指令
                    }
                    btn_photograph.setText("停止拍照");
                    stepsView.setCompletedPosition(1);
                    isBtn=true;
                }
            }
        });
        rg_channel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取中变化后的选中项的ID
                RadioButton rbstrChannel=(RadioButton) view_Parent.findViewById(rg_channel.getCheckedRadioButtonId());
                // Only the last character of the label is read and then reduced by one. For
                // example, a label ending in "3" gives "3", and 3 - 1 gives "2". A non-digit last
                // character makes Integer.valueOf throw.
                strChannel=rbstrChannel.getText().toString().substring(rbstrChannel.getText().toString().length()-1);
                strChannel=String.valueOf(Integer.valueOf(strChannel)-1);
            }
        });
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_photograph;
    }

    @Override
    protected void init() {

        //设置步骤条相关信息
        String[] labels = {"未拍照","正在拍照","拍照完成"};
        // Step positions 0, 1 and 2 match these labels: 0 is set on reset, 1 when a shot is sent,
        // and 2 when a result arrives.
        stepsView.setLabels(labels)
                .setColorIndicator(Color.parseColor("#247eed"))
                .setBarColor(Color.GRAY)
                .setLabelColor(Color.BLACK)
                .setCompletedPosition(0);

        // These preferences are written by saveChannel after a completed shot. The last photo is
        // restored only when the stored car ID matches this car and the stored platform matches
        // the current service URL.
        sharedPreferences=view_Parent.getContext().getSharedPreferences("CarChannel", Context.MODE_PRIVATE);
        String Channel=sharedPreferences.getString("channel", "0");
        String SpCarID=sharedPreferences.getString("CarID", "0");
        String platformID=sharedPreferences.getString("platformID", "0");
        if(SpCarID.equals(String.valueOf(carThreadBean.getCarID())) && platformID.equals(TApplication.SpNewMobileServiceUrl)){
            // false selects the branch that labels results as the previous image and does not
            // rewrite the preferences.
            toGetPhotoForTaskForAndroid(String.valueOf(carThreadBean.getCarID()),Channel,TApplication.SpNewMobileServiceUrl,false);
        }
    }

    /**
     * Sends the shot on the command-tag API with the zero-based channel and the logged-in GPS user
     * name.
     */
    private void toGetAgentLimitForAndroid() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean bean = new ResponseBean();
                bean = CarBiz.toSendPhotograph(String.valueOf(carThreadBean.getCarID()), strChannel, TApplication.userInfoBean.getGpsUserName(), TApplication.SpNewMobileServiceUrl);
                return bean;
            }
            @Override
            public void onSuccess(ResponseBean data) {
                ListBean<Object> list = (ListBean<Object>)data.getData();
                List<PhotographBean> listData = (List<PhotographBean>)list.getModelList();
                // An empty tag ID starts no polling, so the screen stays at step 1 until the
                // button is pressed again.
                if(!listData.get(0).getCarToCmdTagID().equals("")){
                    strCMDID=listData.get(0).getCarToCmdTagID();
                    // Earlier timers are cancelled first, so only one polling loop and one
                    // countdown run at a time.
                    if(timehandle!=null){
                        timehandle.cancel();
                    }if (timerGetCarThread != null) {
                        timerGetCarThread.cancel();
                    }
                    timehandle = new TimeCount(5000, 1000);
                    timehandle.start();
                    //立即开始，每5秒循环一次
                    timerGetCarThread = new Timer();
                    // Delay 0 and period 5000 ms mean the first query is posted at once and then
                    // every 5 seconds. The TimerTask runs on the Timer's own thread, so it hands
                    // the work to the handler instead of touching views.
                    timerGetCarThread.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = GET_CAR_THREAD_TASK;
                            handler.sendMessage(message);//发送消息进入handler线程更新主UI
                        }
                    },0,5000);
                }
            }

            @Override
            public void onFail(ResponseBean data) {
                ToastUtil.showToast(view_Parent.getContext(),"发送失败："+ data.getMessage());
            }
        });
    }

    /**
     * Sends the shot on the newer API with a one-based channel (for example, strChannel "1" is
     * sent as "2"), together with the terminal and car IDs.
     */
    private void cameraShot() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean bean = new ResponseBean();
                bean = CarBiz.cameraShot(carThreadBean.getTerminalID(), String.valueOf(Integer.valueOf(strChannel)+1),String.valueOf(carThreadBean.getCarID()), TApplication.SpNewMobileServiceUrl);
                return bean;
            }

            @Override
            public void onSuccess(ResponseBean data) {
                CameraShotBean model = (CameraShotBean) data.getData();
                // A null payload leaves taskID unchanged and starts no polling.
                if(model!=null) {
                    taskID =model.getId();
                    if(timehandle!=null){
                        timehandle.cancel();
                    }if (timerGetCarThread != null) {
                        timerGetCarThread.cancel();
                    }
                    timehandle = new TimeCount(5000, 1000);
                    timehandle.start();
                    //立即开始，每5秒循环一次
                    timerGetCarThread = new Timer();
                    timerGetCarThread.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = GET_CAR_THREAD_TASK;
                            handler.sendMessage(message);//发送消息进入handler线程更新主UI
                        }
                    },0,5000);
                }
            }

            @Override
            public void onFail(ResponseBean data) {
                ToastUtil.showToast(view_Parent.getContext(),"发送失败："+ data.getMessage());
            }
        });
    }

    /**
     * Polls the newer API for the task's photo. Any success is treated as final: polling stops,
     * step 2 is shown, and the returned URL becomes the image. onFail is empty, so a failed poll
     * just waits for the next tick. isBtn stays true here, so the next press takes the reset
     * branch.
     */
    private void toGetPhotoForTaskForAndroid(final String taskID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean bean = new ResponseBean();
                bean = CarBiz.toGetPhotoForTaskForAndroid(taskID, TApplication.SpNewMobileServiceUrl);
                return bean;
            }
            @Override
            public void onSuccess(ResponseBean data) {
                CLWPhotoCMDBean model = (CLWPhotoCMDBean) data.getData();
                if(timehandle!=null){
                    timehandle.cancel();
                }if (timerGetCarThread != null) {
                    timerGetCarThread.cancel();
                }
                txt_state.setText("状态：发送成功");
                stepsView.setCompletedPosition(2);//完成步骤
                btn_photograph.setText("重新拍照");
                simpleDraweeView.setImageURI(Uri.parse(model.getUrl()));
                imgUrl=model.getUrl();
            }
            @Override
            public void onFail(ResponseBean data) {}
        });
    }

    /**
     * Polls the command status. Flag 0 means sending and 1 means shooting; both leave polling
     * running. Flag 2 (done) and flag 3 (failed) stop both loops and set isBtn false, so the next
     * press sends a new shot. Any other flag changes nothing.
     */
    private void toGetCardToCmdTagFlag(final String CarToCmdTagID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean bean = new ResponseBean();
                bean = CarBiz.toGetCardToCmdTagFlag(CarToCmdTagID, TApplication.SpNewMobileServiceUrl);

                return bean;
            }
            @Override
            public void onSuccess(ResponseBean data) {

                ListBean<Object> list = (ListBean<Object>)data.getData();
                List<CmdFlagBean> listData = (List<CmdFlagBean>)list.getModelList();
                if(listData != null) {
                    if (listData.get(0).getCmdFlag().equals("0")) {
                        txt_state.setText("状态：正在发送");
                    } else if (listData.get(0).getCmdFlag().equals("1")) {
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_loading.jpg"));
                                imgUrl="http://images.example/photo_loading.jpg";
                        txt_state.setText("状态：正在拍照");
                    } else if (listData.get(0).getCmdFlag().equals("2")) {
                        txt_state.setText("状态：发送成功");
                        stepsView.setCompletedPosition(2);//完成步骤
                        // On flag 2 the photo is fetched by car and channel with isCurrentShot
                        // true, which also records this car and channel for the restore in init.
                        toGetPhotoForTaskForAndroid(String.valueOf(carThreadBean.getCarID()), strChannel, TApplication.SpNewMobileServiceUrl, true);
                                btn_photograph.setText("重新拍照");
                        isBtn=false;
                        if(timehandle!=null){
                            timehandle.cancel();
                        }if (timerGetCarThread != null) {
                            timerGetCarThread.cancel();
                        }
                    } else if (listData.get(0).getCmdFlag().equals("3")) {
                        txt_state.setText("状态：发送失败");
                        stepsView.setCompletedPosition(2);//完成步骤
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.png"));
                        imgUrl="http://images.example/photo_failed.png";
                                btn_photograph.setText("重新拍照");
                        isBtn=false;
                        if(timehandle!=null){
                            timehandle.cancel();
                        }if (timerGetCarThread != null) {
                            timerGetCarThread.cancel();
                        }
                    }

                }else {
                    // A null list shows the failure state but leaves the timers running, so the
                    // next tick queries again.
                    txt_state.setText("状态：发送失败");
                    simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.png"));
                    imgUrl="http://images.example/photo_failed.png";
                    ToastUtil.showToast(view_Parent.getContext(), "抱歉，拍照失败。");
                }
            }
            @Override
            public void onFail(ResponseBean data) {
                // A failed status request only shows a toast; polling carries on with the next
                // tick.
                ToastUtil.showToast(view_Parent.getContext(),"获取数据失败："+data.getMessage());
            }
        });
    }

    /**
     * Fetches the latest photo for a car and channel. With isCurrentShot true it handles a shot
     * that has just finished and also saves the channel, car and platform. With false it is the
     * restore run by init, and its status texts refer to the previous image. Both branches read
     * only the first list item; an empty list or an empty photo path shows the failure image and a
     * toast.
     */
    private void toGetPhotoForTaskForAndroid(final String mCarID, final String mChannel, final String url, final boolean isCurrentShot) {
        if(isCurrentShot){
            RequestExecutor.addTask(new BaseTask() {
                @Override
                public ResponseBean sendRequest() {
                    ResponseBean bean = new ResponseBean();
                    bean = CarBiz.toGetPhotoForTaskForAndroid(mCarID, mChannel, url);
                    // saveChannel runs inside sendRequest, before the response is checked, so the
                    // preferences are updated even when no image comes back. It stores the
                    // strChannel field rather than mChannel.
                    saveChannel(view_Parent.getContext(),strChannel,mCarID,url);
                    return bean;
                }
                @Override
                public void onSuccess(ResponseBean data) {
                    ListBean<Object> list = (ListBean<Object>)data.getData();
                    List<PhotoCMDBean> listData = (List<PhotoCMDBean>)list.getModelList();
                    if(listData.size()>0)
                    {
                        if (listData.get(0).getPhotoPath().equals(""))
                        {
                            simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.png"));
                            imgUrl="http://images.example/photo_failed.png";
                            txt_state.setText("状态：获取图像失败");
                            ToastUtil.showToast(view_Parent.getContext(), "抱歉，获取图像失败。");
                        }
                        else
                        {
                            simpleDraweeView.setImageURI(Uri.parse(listData.get(0).getPhotoPath()));
                            imgUrl=listData.get(0).getPhotoPath();
                        }
                    }
                    else
                    {
                        txt_state.setText("状态：获取图片失败");
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.png"));
                        imgUrl="http://images.example/photo_failed.png";
                        ToastUtil.showToast(view_Parent.getContext(), "抱歉，暂时无法获取图片。");
                    }
                }
                @Override
                public void onFail(ResponseBean data) {
                    ToastUtil.showToast(view_Parent.getContext(),"获取数据失败："+data.getMessage());
                }
            });
        }else {
            RequestExecutor.addTask(new BaseTask() {
                @Override
                public ResponseBean sendRequest() {
                    ResponseBean bean = new ResponseBean();
                    // Uses the global service URL rather than the url argument; init passes that
                    // same value.
                    bean = CarBiz.toGetPhotoForTaskForAndroid(mCarID, mChannel, TApplication.SpNewMobileServiceUrl);
                    return bean;
                }
                @Override
                public void onSuccess(ResponseBean data) {
                    ListBean<Object> list = (ListBean<Object>)data.getData();
                    List<PhotoCMDBean> listData = (List<PhotoCMDBean>)list.getModelList();
                    if(listData.size()>0)
                    {
                        if (listData.get(0).getPhotoPath().equals(""))
                        {
                            simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.png"));
                            imgUrl="http://images.example/photo_failed.png";
                            txt_state.setText("状态：获取上次图像失败");
                            ToastUtil.showToast(view_Parent.getContext(), "抱歉，获取上次图像失败。");
                        }
                        else  {
                            txt_state.setText("状态：获取上次图像成功");
                            simpleDraweeView.setImageURI(Uri.parse(listData.get(0).getPhotoPath()));
                            imgUrl=listData.get(0).getPhotoPath();
                        }
                    }
                    else
                    {
                        txt_state.setText("状态：获取上次图片失败");
                        simpleDraweeView.setImageURI(Uri.parse("http://images.example/photo_failed.png"));
                        imgUrl="http://images.example/photo_failed.png";
                        ToastUtil.showToast(view_Parent.getContext(), "抱歉，获取上次图像失败。");
                    }
                }
                @Override
                public void onFail(ResponseBean data) {
                    ToastUtil.showToast(view_Parent.getContext(),"获取数据失败："+data.getMessage());
                }
            });
        }


    }

    /**接受到消息后处理显示出主UI*/
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A Handler built with no Looper argument uses the Looper of the thread that creates
            // it. Timer ticks arrive here and pick the poll that matches the API the shot was sent
            // with.
            if(msg.what==GET_CAR_THREAD_TASK){
                if(ServerConfigs.SERVICE_URL_TYPE==1) {//新拍照指令
                    toGetPhotoForTaskForAndroid(taskID);
                }
                else
                {//原拍照指令
                    toGetCardToCmdTagFlag(strCMDID);//拍照指令状态查询
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Counts down 5000 ms with 1000 ms ticks. When it finishes, it points timehandle at a fresh
     * instance and starts it, so the chain runs until cancelled. Because the field always refers
     * to the live instance, timehandle.cancel() stops the chain.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture    倒计时的总数（单位毫秒）
            //countDownInterval    表示间隔 （单位毫秒）
        }
        @Override
        public void onFinish() {//计时完毕时触发
            timehandle = new TimeCount(5000, 1000);
            timehandle.start();
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both loops are cancelled so that neither the timer nor the countdown keeps running after
        // the fragment is gone.
        if(timehandle!=null){
            timehandle.cancel();
        }
        if(timerGetCarThread!=null){
            timerGetCarThread.cancel();
        }

    }

    /**
     * 保存
     * @param context
     */
    private static void saveChannel(Context context,String channel,String CarID,String platformID) {
        // Writes to the same "CarChannel" file and keys that init reads. commit writes
        // synchronously and returns a success flag, which is not checked here.
        SharedPreferences sharedPreferences= context.getSharedPreferences("CarChannel",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("channel",channel);
        editor.putString("CarID",CarID);
        editor.putString("platformID",platformID);
        editor.commit();//提交修改
    }

}
