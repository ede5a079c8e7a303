/*
 * Builds the "my" profile screen: it finds its widgets in the inflated fragment_my layout, wires
 * each row to start its own activity, and shows the nickname and avatar read from the shared
 * TApplication.userInfoBean. Several click handlers also send the action_is_click broadcast right
 * after starting their activity. It listens for refresh_headPortrait and, on it, reloads the
 * avatar from that same shared bean. Tapping the avatar checks camera and storage permissions and
 * either shows the TakePhotoView popup or asks for them. Widget fields are set in findViews and
 * dereferenced in widgetListener and init, so findViews has to run before both.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AboutUsActivity;
import com.zalnolor.CarManagementCommon.activities.AccountActivity;
import com.zalnolor.CarManagementCommon.activities.CollectActivity;
import com.zalnolor.CarManagementCommon.activities.IntroductionActivity;
import com.zalnolor.CarManagementCommon.activities.OfflineMapsActivity;
import com.zalnolor.CarManagementCommon.activities.SettingsActivity;
import com.zalnolor.CarManagementCommon.activities.SuggestionActivity;
import com.zalnolor.CarManagementCommon.activities.WxBingDingPhoneActivity;
import com.zalnolor.CarManagementCommon.activities.XieYiActivity;
import com.zalnolor.CarManagementCommon.activities.ZCFaceNoticeActivity;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.TakePhotoView;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 功   能：我的
 */
public class MyFragment extends BaseFragment
{

    private LinearLayout                        layout_perfect;
    TextView                                    tvNickName;                           // 称号
    TextView                                    txt_suggestion;                       // 意见反馈
    TextView                                    txt_about_us;                         //关于我们
    TextView                                    txt_introduction;                     //产品简介
    ImageView                                   bind_img;                                      //绑定设备
    TextView                                    txt_bind;                                      //绑定设备
    TextView                                    txt_bindWX;                                      //绑定微信
    ImageView                                   txt_information;                    //个人信息
    TextView                                    txt_offline_maps;                     // 离线地图
    TextView                                    btnLoginOut;                          // 注销
    TextView                                    txt_xieyi;                            //协议
    TextView                                    txt_zhengce;                          //政策
    TextView                                    txt_collect;                          //  收藏
    SimpleDraweeView                            sdvHeadPortrait;                      // 人头像
    AVLoadingIndicatorView                      loadingIndicatorView;
    private TakePhotoView                       mTakePhotoView;                       // 拍照
    private boolean                             isRevealEnabled = true;
    @Override
    public void initGetData()
    {
        // The popup is built with the host activity, so getActivity must be non-null here.
        // autoObtainCameraPermission later shows it centred over the avatar.
        mTakePhotoView = new TakePhotoView(getActivity());

    }

    /**
     * Every lookup goes through view_Parent, so the layout from getViews must already be inflated
     * into it. Each cast must match the widget type in the layout, or it throws
     * ClassCastException. Note that txt_information is looked up as an ImageView.
     */
    @Override
    protected void findViews()
    {
        // 初始化查询控件
        txt_bindWX=(TextView) view_Parent.findViewById(R.id.fragment_my_bindWX);
        txt_introduction = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_introduction);//产品简介
        txt_xieyi = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_xieyi);  //协议
        txt_zhengce = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_zhengce); //政策
        txt_information=(ImageView) view_Parent.findViewById(R.id.fragment_my_txt_information);
        txt_bind = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_bind);
        txt_about_us = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_about_us);
        txt_suggestion = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_suggestion);
        tvNickName = (TextView) view_Parent.findViewById(R.id.fragment_my_tv_nickName);
        btnLoginOut = (TextView) view_Parent.findViewById(R.id.fragment_my_btn_logout);
        txt_collect = (TextView) view_Parent.findViewById(R.id.fragment_my_tv_collect);
        txt_offline_maps = (TextView) view_Parent.findViewById(R.id.fragment_my_txt_offline_maps_icon);

        loadingIndicatorView = ((AVLoadingIndicatorView) view_Parent.findViewById(R.id.fragment_my_sdv_head_loading));
        sdvHeadPortrait = ((SimpleDraweeView) view_Parent.findViewById(R.id.fragment_my_sdv_headPortrait));
        layout_perfect = ((LinearLayout) view_Parent.findViewById(R.id.fragment_my_perfect_information));
        bind_img=(ImageView) view_Parent.findViewById(R.id.fragment_my_txt_bind_img);

    }

    @Override
    protected int getViews()
    {
        // Supplies the layout whose ids findViews looks up; renaming an id there means changing
        // the matching lookup.
        return R.layout.fragment_my;
    }

    @Override
    protected void widgetListener()
    {
        txt_xieyi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(getActivity(), XieYiActivity.class);
            }
        });
        txt_zhengce.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(getActivity(), ZCFaceNoticeActivity.class);
            }
        });
        txt_offline_maps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(getActivity(), OfflineMapsActivity.class);
            }
        });

        layout_perfect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the account screen without the click broadcast. Tapping txt_information
                // opens the same screen and also sends action_is_click.
                IntentUtil.startActivity(MyFragment.this.view_Parent.getContext(), AccountActivity.class);
            }
        });
        txt_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(MyFragment.this.view_Parent.getContext(),AccountActivity.class);
                IntentUtil.sendBroadcast(MyFragment.this.view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.action_is_click");

            }
        });

        txt_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BindActivity is started by a class name built at runtime: the package name of
                // TApplication.context followed by ".activities.BindActivity". That class must
                // exist under whatever package the running app reports, because no compile-time
                // reference checks it.
                IntentUtil.startActivity(MyFragment.this.getActivity(), SystemUtil.getPackName(TApplication.context)+".activities.BindActivity");

                IntentUtil.sendBroadcast(MyFragment.this.view_Parent.getContext(),"com.zalnolor.CarManagementCommon.action.action_is_click");

            }
        });

        // The icon repeats exactly what txt_bind does, so tapping the image or the label gives the
        // same navigation and broadcast.
        bind_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(MyFragment.this.getActivity(), SystemUtil.getPackName(TApplication.context)+".activities.BindActivity");

                IntentUtil.sendBroadcast(MyFragment.this.view_Parent.getContext(),"com.zalnolor.CarManagementCommon.action.action_is_click");

            }
        });

        txt_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(MyFragment.this.getActivity(), AboutUsActivity.class);
                IntentUtil.sendBroadcast(MyFragment.this.view_Parent.getContext(),"com.zalnolor.CarManagementCommon.action.action_is_click");

            }
        });

        txt_suggestion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(MyFragment.this.getActivity(), SuggestionActivity.class);
                IntentUtil.sendBroadcast(MyFragment.this.view_Parent.getContext(),"com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        // Despite the field's name, this opens SettingsActivity, and unlike most rows it sends no
        // action_is_click broadcast.
        btnLoginOut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(MyFragment.this.getActivity(), SettingsActivity.class);
            }
        });
        txt_collect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(MyFragment.this.getActivity(), CollectActivity.class);
                IntentUtil.sendBroadcast(MyFragment.this.view_Parent.getContext(),"com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        // The avatar opens no activity; it goes through the permission check, which decides
        // between showing the photo popup and requesting access.
        sdvHeadPortrait.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                autoObtainCameraPermission();
            }
        });
        txt_introduction.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(MyFragment.this.view_Parent.getContext(), IntroductionActivity.class);
                IntentUtil.sendBroadcast(MyFragment.this.view_Parent.getContext(),"com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        txt_bindWX.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Like the policy, agreement and offline map rows, this starts its activity
                // without sending the click broadcast.
                IntentUtil.startActivity(MyFragment.this.view_Parent.getContext(), WxBingDingPhoneActivity.class);

            }
        });


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }



    @Override
    protected void setFilterActions()
    {
        // filter is inherited, and super runs first so that the base actions stay registered. The
        // three actions added below are the strings that onReceive compares against.
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_nickName");
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar");

    }

    @Override
    protected void onReceive(android.content.Context context, Intent intent)
    {
        super.onReceive(context, intent);
        // Only refresh_headPortrait has an effect. It takes the avatar from
        // TApplication.userInfoBean, not from the intent, so a sender must update that bean before
        // broadcasting, or the old picture is shown again.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_headPortrait")) {
            RefreshHeadPortrait(TApplication.userInfoBean.getAvatar());
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_nickName")) {
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_allCar")) {
        }
    }
    private final int SETTING_SUBSCRIBE_CAR = 8;
    private final String GPS_199 = "1";
    @Override
    protected void init()
    {
        // Selects the Pacman animation and starts it; nothing in this class hides the indicator
        // again.
        loadingIndicatorView.setIndicator("PacmanIndicator");
        loadingIndicatorView.show();
        //  获得昵称和头像
        String nickName = TApplication.userInfoBean.getNickName();
        String headPortraitPath = TApplication.userInfoBean.getAvatar();
        if (!nickName.isEmpty())
        {
            tvNickName.setText(nickName);
        }
        if (!headPortraitPath.isEmpty())
        {
            sdvHeadPortrait.setImageURI(Uri.parse(headPortraitPath));
        }
        else
        {
            // An empty path falls back to the default picture, which is set as the view's
            // background rather than as its image.
            sdvHeadPortrait.setBackgroundResource(R.mipmap.head_portrait_default);
        }

    }

    private void RefreshHeadPortrait(String headPortraitPath)
    {
        // Unlike init, this does no emptiness check, so the avatar in the bean is parsed and
        // loaded as it is.
        sdvHeadPortrait.setImageURI(Uri.parse(headPortraitPath));
    }

    /**
     * Request code 3 tags this permission request; since the request is made through the host
     * activity, the activity's permission callback receives it.
     */
    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 3; //拍照权限请求码

    /**
     * 功   能：自动获取调用照相的权限
     */
    private void autoObtainCameraPermission()
    {
        // The popup opens only when both CAMERA and READ_EXTERNAL_STORAGE are granted. If either
        // one is missing, both are requested together, so a user who granted only the camera is
        // asked for both again.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            mTakePhotoView.showAtLocation(sdvHeadPortrait, Gravity.CENTER, 0, 0);
        }
        else
        {
            //权限还没有授予，申请权限
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)))
            {
                String RW = Manifest.permission.CAMERA;
                String WR = Manifest.permission.READ_EXTERNAL_STORAGE;
                String[] mPermission =
                        {
                                RW, WR
                        };
                ActivityCompat.requestPermissions(getActivity(), mPermission, CAMERA_PERMISSIONS_REQUEST_CODE);
            }
            else
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]  {
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                        },
                        CAMERA_PERMISSIONS_REQUEST_CODE);
            }
        }
    }
}
