/*
 * Shows live video for one vehicle in a ViewPager of up to two pages, with a dot indicator.
 * initGetData takes the CarThreadBean from the launching Intent, and init relies on it to set the
 * title to the plate, warn when not on Wi-Fi and build the pages. setFragmentListData gives every
 * page the same Bundle, holding the bean and an RTMP base URL built from the terminal ID, and adds
 * a second page only for more than four channels. A refresh_video broadcast rebuilds the pages
 * when a websocket URL is set, and the toolbar's right text opens BindServerIPActivity for the
 * same vehicle.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.VideoFragmentAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.ServerIPBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.videofragment.VideoFEFragment;
import com.zalnolor.CarManagementCommon.fragment.videofragment.VideoOFFragment;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseFragmentActivity{
    private String TAG = "VideoActivity";


    private CustomToolbar viewTitle;
    ViewPager vp_content;
    CarThreadBean carThreadBean;
    /**
     * Both are set in initGetData only when a CarThreadBean was passed.
     */
    private String strTerminalID,carMark;//终端ID，车牌

    /**
     * Page indicator dots; img_dot2 is hidden when there is a single page.
     */
    ImageView img_dot1,img_dot2;
    VideoFragmentAdapter fragmentAdapter;


    @Override
    protected void findViews() {
        viewTitle = findViewById(R.id.activity_video_viewTitle);
        vp_content = findViewById(R.id.activity_video_vp_content);
        img_dot1 = findViewById(R.id.activity_video_img_dot1);
        img_dot2 = findViewById(R.id.activity_video_img_dot2);
    }

    @Override
    protected void init() {
        if(!TextUtils.isEmpty(carMark)){
            viewTitle.setMainTitle(carMark);
        }
        // isWifi is also false when there is no active network, so the mobile-data toast shows
        // then too.
        if(!isWifi(this)){
            ToastUtil.showLongToast(this, "当前使用手机流量观看视频监控");
        }
        List<Fragment> fragmentList = setFragmentListData();
        fragmentAdapter = new VideoFragmentAdapter(getSupportFragmentManager(),fragmentList);
        vp_content.setAdapter(fragmentAdapter);
    }

    /**
     * RTMP base; the stream URL is this, then the terminal ID, then channel.
     */
    String url = "rtmp://203.0.113.10:10077/live/";
    String channel = "@channel_";
    /**
     * 为fragmentList赋值
     */
    private List<Fragment> setFragmentListData(){
        // Channels are comma separated, e.g. "1,2,3,4,5" gives 5 entries and so two pages, while
        // "1,2,3,4" gives one; an empty string still yields one entry.
        String[] channelList = carThreadBean.getCamerasChannel().split(",");
        //拼接直播地址给fragment使用
        String videoUrl = url+carThreadBean.getTerminalID()+channel;
        // One Bundle is shared by both fragments, so they read the same bean and URL.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(VideoActivity.this,R.string.intent_carThread_key),carThreadBean);
        bundle.putString(ResourceUtil.getString(VideoActivity.this,R.string.bundle_video_url_key),videoUrl);
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        VideoOFFragment videoOFFragment = new VideoOFFragment();
        videoOFFragment.setArguments(bundle);
        fragmentList.add(videoOFFragment);
        //通道数超过4个时添加第二页
        if(channelList.length >4){
            VideoFEFragment videoFEFragment = new VideoFEFragment();
            videoFEFragment.setArguments(bundle);
            fragmentList.add(videoFEFragment);
            img_dot2.setVisibility(View.VISIBLE);
        }else{
            img_dot2.setVisibility(View.GONE);
        }
        return fragmentList;
    }
    private final String SEND_TERMINAL_START_VEDIO = "1";
    private final String SEND_TERMINAL_PAUSE_VEDIO = "2";
    private final String SEND_TERMINAL_STOP_VEDIO = "3";
    /**
     * Maps "1", "2" and "3" to the request, pause and stop video broadcasts, each carrying the car
     * bean under bundle_car_bean_key; any other value sends nothing.
     */
    private void sendTerminalInfo(String from){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(this, R.string.bundle_car_bean_key), carThreadBean);
        if(from.equals(SEND_TERMINAL_START_VEDIO)){
            IntentUtil.sendBroadcast(this,"com.zalnolor.CarManagementCommon.action.requestVideo",bundle);
        }else if(from.equals(SEND_TERMINAL_PAUSE_VEDIO)){
            IntentUtil.sendBroadcast(this,"com.zalnolor.CarManagementCommon.action.pauseVideo",bundle);
        }else if(from.equals(SEND_TERMINAL_STOP_VEDIO)){
            IntentUtil.sendBroadcast(this,"com.zalnolor.CarManagementCommon.action.StopVideo",bundle);
        }
    }
    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        // Expects the Intent to carry extras; the bean may still be null, which leaves carMark and
        // strTerminalID unset.
        carThreadBean = (CarThreadBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key));

        if(carThreadBean != null){
            carMark = carThreadBean.getCarMark();
            // Prefixed with a single 0, e.g. terminal ID 123 becomes 0123.
            strTerminalID = "0"+ carThreadBean.getTerminalID();
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the refresh action to the filter built by the base class, so onReceive below gets
        // it.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_video");
    }

    @Override
    protected void widgetListener() {
        viewTitle.setMainLeftArrow(viewTitle,this);
        viewTitle.setMainTitleRightText(ResourceUtil.getString(this,R.string.widget_dialog_setting), new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(VideoActivity.this, R.string.intent_carThread_key), carThreadBean);
                // Opens server IP binding for this vehicle.
                IntentUtil.startActivity(VideoActivity.this,BindServerIPActivity.class,bundle);
            }
        });
        //切换页面时更新指示点
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first dot and position 1 the second; with at most two
                // pages no other position exists.
                switch (position) {
                    case 0: {
                        img_dot1.setImageResource(R.mipmap.icon_dot_blue);
                        img_dot2.setImageResource(R.mipmap.icon_dot_grey);
                    }
                    break;
                    case 1:{
                        img_dot1.setImageResource(R.mipmap.icon_dot_grey);
                        img_dot2.setImageResource(R.mipmap.icon_dot_blue);
                    }
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if(intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_video")){
            //websocket地址不为空时刷新视频页面
            if(!TextUtils.isEmpty(TApplication.webSocketUrl)){
                List<Fragment> fragmentList = setFragmentListData();
                // The rebuilt list, with fresh fragments and the current bean, replaces the
                // adapter's pages.
                fragmentAdapter.SetChanged(fragmentList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断当前是否是wifi环境
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 获取视频IP信息
     */
    private void getServerIPByDB(){
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // Runs on DataBaseExecutor and looks up the video server stored for the current
                // GPS user.
                DataBaseRespon respon = DataBaseUtils.searchServerIP(TApplication.userInfoBean.getGpsUserID());
                return respon;
            }
            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // A found entry sets the process-wide ServerConfigs video IP and port; if none is
                // found, they are reset to an empty IP and port 0, which later video connections
                // read.
                ServerIPBean ipBean = (ServerIPBean) respon.getObject();
                if(ipBean != null){
                    ServerConfigs.VideoServerIP = ipBean.getServerIP();
                    ServerConfigs.VIDEO_SERVER_PORT = ipBean.getServerPort();

                }else{
                    ServerConfigs.VideoServerIP = "";
                    ServerConfigs.VIDEO_SERVER_PORT = 0;
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon respone) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video;
    }
}
