/*
 * Shows and edits the signed-in user's profile (avatar, nickname, ID card number, sex, mobile,
 * WeChat binding, industry) using the shared TApplication.userInfoBean. The base activity calls
 * findViews, init, initGetData and widgetListener to bind views, fill them and attach handlers.
 * Most edits open another activity; the results come back either through onActivityResult (avatar
 * crop, industry) or as broadcasts that onReceive turns into view refreshes. An avatar change goes
 * from the photo menu, to the crop request 12, to upLoadPortrait, and then to a
 * refresh_headPortrait broadcast that this same activity receives. Phone and WeChat unbinding go
 * through showTipDialog, which refuses to remove the last remaining login method.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.TakePhotoView;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;

/**
 * 个人信息
 */
public class AccountActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CustomToolbar toolbar;
    SimpleDraweeView sdvHeadPortrait;
    LinearLayout viewHeadPortrait;
    LinearLayout viewNickName;
    TextView tvNickName;
    private TextView txt_carId;
    TextView tvMobile;
    TextView tvSex;
    TextView tvIndustry;
    LinearLayout activity_account_view_industry;
    private LinearLayout txt_sex;
    private LinearLayout layout_Carid;

    /**
     * Set in init to the GpsUserBean marked as the current bind user. It stays null if no entry is
     * marked, so the industry result then only updates the text and TApplication.
     */
    GpsUserBean currentBindUser;//当前绑定的用户

    /**
     * Created in initGetData and shown by onClick when the head portrait row is tapped.
     */
    private TakePhotoView mTakePhotoView;//头像选择菜单
    private ImageView img_IdCard_right;
    TextView tv_wxNickName;
    /**
     * Flag values passed to showTipDialog and compared in its confirm handler to pick which
     * account binding to remove.
     */
    private final int UNBIND_PHONE = 1;//解绑手机号
    private final int UNBIND_WX = 2;//解绑微信号

    /**
     * Binds every view, including the tip row and hintTips fields declared further down. It must
     * run before init and widgetListener, which use these fields without null checks.
     */
    @Override
    protected void findViews() {

        toolbar = (CustomToolbar) findViewById(R.id.activity_account_tv_Toolbar);
        sdvHeadPortrait = (SimpleDraweeView) findViewById(R.id.activity_account_sdv_headPortrait);
        viewHeadPortrait = (LinearLayout) findViewById(R.id.activity_account_view_headPortrait);
        layout_Carid = (LinearLayout) findViewById(R.id.activity_account_view_ID_Card);
        viewNickName = (LinearLayout) findViewById(R.id.activity_account_view_nickName);
        tvNickName = (TextView) findViewById(R.id.activity_account_tv_nickName);
        txt_carId = (TextView) findViewById(R.id.activity_account_txt_IdCard);
        tvSex = (TextView) findViewById(R.id.activity_account_tv_sex);
        tvMobile = (TextView) findViewById(R.id.activity_account_tv_mobile);
        tvIndustry = (TextView) findViewById(R.id.activity_account_tv_industry);
        activity_account_view_industry = (LinearLayout) findViewById(R.id.activity_account_view_industry);
        txt_sex = (LinearLayout) findViewById(R.id.activity_account_view_sex);
        img_IdCard_right = findViewById(R.id.activity_account_txt_IdCard_right);
        tv_wxNickName = findViewById(R.id.activity_account_tv_wxNickName);
        // llayout_tip and hintTips are declared below initGetData. They are still instance fields,
        // so they can be assigned here.
        llayout_tip = findViewById(R.id.activity_account_llayout_tip);
        hintTips = findViewById(R.id.activity_account_hintTips);
    }

    /**
     * Fills the views from TApplication.userInfoBean once at startup. Later changes reach the
     * screen only through onReceive or onActivityResult.
     */
    @Override
    protected void init() {
        toolbar.setMainTitle("个人信息");
        if (!TextUtils.isEmpty(TApplication.userInfoBean.getNickName())) {
            tvNickName.setText(TApplication.userInfoBean.getNickName());
        }
        // The WeChat row has three states: no open ID shows the "not bound" text, a bound account
        // with no nickname shows the placeholder, and otherwise the WeChat nickname is shown.
        if (TextUtils.isEmpty(TApplication.userInfoBean.getWXOpenID())) {
            tv_wxNickName.setText("未绑定微信");
        } else {
            if (!TextUtils.isEmpty(TApplication.userInfoBean.getWXNickName())) {
                tv_wxNickName.setText(TApplication.userInfoBean.getWXNickName());
            } else {
                tv_wxNickName.setText("暂无");
            }
        }
        // Once an ID card number exists, the row hides its arrow and is disabled, so
        // UpdateCarIdActivity can no longer be opened from here.
        if (!TextUtils.isEmpty(TApplication.userInfoBean.getUserCardId())) {
            txt_carId.setText(TApplication.userInfoBean.getUserCardId());
            img_IdCard_right.setVisibility(View.GONE);
            layout_Carid.setEnabled(false);
        }

        if (!TextUtils.isEmpty(TApplication.userInfoBean.getAvatar())) {
            sdvHeadPortrait.setImageURI(Uri.parse(TApplication.userInfoBean.getAvatar()));
        }
        // The user name is shown as the mobile number. An empty user name means no phone is bound,
        // and the tvMobile click handler uses the same test.
        if (TextUtils.isEmpty(TApplication.userInfoBean.getUserName())) {
            tvMobile.setText("未绑定手机");
        } else {
            tvMobile.setText(TApplication.userInfoBean.getUserName());
        }
        // The industry text is set only when a category ID is greater than 0. The stored
        // preference value only decides between the two branches, and both branches display
        // TApplication.IndustryCategoryName (an empty value in the second branch displays as an
        // empty string).
        if (TApplication.userInfoBean.getIndustryCategoryID() > 0) {
            String industryCategoryName = SpUtil.getSpUtil(AccountActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE).getSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_industry_category_name), "");
            if (TextUtils.isEmpty(industryCategoryName)) {
                tvIndustry.setText(TApplication.IndustryCategoryName);
            } else {
                if (TextUtils.isEmpty(TApplication.IndustryCategoryName)){
                    tvIndustry.setText("");
                }else {
                    tvIndustry.setText(TApplication.IndustryCategoryName);
                }
            }
        }
        // Scans the whole list without breaking, so if several entries claim to be the current
        // bind user, the last one wins.
        if (TApplication.userInfoBean.getGpsUserList() != null) {
            for (GpsUserBean gub : TApplication.userInfoBean.getGpsUserList()) {
                if (gub.isCurrentBindUser()) {
                    currentBindUser = gub;
                }
            }
        }
    }

    @Override
    protected void initGetData() {
        mTakePhotoView = new TakePhotoView(this);
    }

    TextView hintTips;
    LinearLayout llayout_tip;

    /**
     * Every listener below first creates a ClickMethodProxy lazily. When onClickProxy returns true
     * for that listener's class and method name, it returns before doing anything, so the handler
     * body runs only when the proxy lets the click through.
     */
    @Override
    protected void widgetListener() {
        hintTips.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Tapping the hint hides the whole tip row. Nothing in this class shows it again.
                llayout_tip.setVisibility(View.GONE);
            }
        });
        tvMobile.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // With no phone bound, the tap opens the phone binding screen. Otherwise it asks
                // to confirm unbinding the phone.
                if (TextUtils.isEmpty(TApplication.userInfoBean.getUserName())) {
                    IntentUtil.startActivity(AccountActivity.this, WxBingDingPhoneActivity.class);
                } else {
                    showTipDialog("确定解绑手机号?", UNBIND_PHONE);
                }
            }
        });
        tv_wxNickName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // With no WeChat open ID, the tap starts WeChat authorization. Otherwise it asks
                // to confirm unbinding WeChat. isWXLogin is cleared before wxLogin sends the
                // request.
                if (TextUtils.isEmpty(TApplication.userInfoBean.getWXOpenID())) {
                    TApplication.isWXLogin = false;
                    wxLogin();
                } else {
                    showTipDialog("确定解绑微信号?", UNBIND_WX);
                }
            }

        });

        toolbar.setMainLeftArrow(toolbar, this);

        // The head portrait row uses the activity's own onClick, which is the only case handled by
        // its switch.
        viewHeadPortrait.setOnClickListener(this);
        layout_Carid.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                IntentUtil.startActivity(AccountActivity.this, UpdateCarIdActivity.class);
            }
        });
        txt_sex.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity$5", "onClick", new Object[]{v}))) {
                    return;
                }
                IntentUtil.startActivity(AccountActivity.this, UpdateSexActivity.class);
            }
        });
        viewNickName.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity$6", "onClick", new Object[]{v}))) {
                    return;
                }
                // The row is disabled until the action_is_click broadcast sent just below reaches
                // onReceive, which re-enables it. This blocks a second tap from starting
                // UpdateNickNameActivity twice.
                viewNickName.setEnabled(false);
                IntentUtil.startActivity(AccountActivity.this, UpdateNickNameActivity.class);
                IntentUtil.sendBroadcast(AccountActivity.this, "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
        activity_account_view_industry.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity$7", "onClick", new Object[]{v}))) {
                    return;
                }
                // Same disable and re-enable pattern as the nickname row. Request code 13 is what
                // onActivityResult uses for the industry result.
                activity_account_view_industry.setEnabled(false);
                IntentUtil.startActivityForResult(AccountActivity.this, IndustryCategoryActivity.class, 13);
                IntentUtil.sendBroadcast(AccountActivity.this, "com.zalnolor.CarManagementCommon.action.action_is_click");
            }
        });
    }

    /**
     * Proxy for the activity-level onClick, created on first click like the per-listener ones.
     */
    private ClickMethodProxy clickProxy;

    @Override
    public void onClick(View v) {
        if (clickProxy == null) {
            clickProxy = new ClickMethodProxy();
        }
        if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AccountActivity", "onClick", new Object[]{v}))) {
            return;
        }
        switch (v.getId()) {
            case R.id.activity_account_view_headPortrait:
                mTakePhotoView.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Request 12 is the crop started by gotoCrop; the codes 10 and 11 handled here are not started
     * by this class. 10 crops the file at PATH_IMAGE_TEMP, 11 crops the Uri returned in data, 12
     * uploads the cropped file if it exists. Each of these acts only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && resultCode == RESULT_OK)
            gotoCrop(Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP)));
        else if (requestCode == 11 && resultCode == RESULT_OK) {
            if (data != null)
                gotoCrop(data.getData());
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            if (new File(FileConfigs.PATH_IMAGE_TEMP).exists())
                upLoadPortrait(new File(FileConfigs.PATH_IMAGE_TEMP).getAbsolutePath());
        } else if (resultCode == 13) {//行业类别
            Bundle bundle = data.getExtras();
            String IndustryCategoryName = bundle.getString(ResourceUtil.getString(this, R.string.intent_getIndustryCategoryNameResultData_key));
            int IndustryCategoryID = bundle.getInt(ResourceUtil.getString(this, R.string.intent_getIndustryCategoryIDResultData_key), 0);
            tvIndustry.setText(IndustryCategoryName);
            TApplication.IndustryCategoryName = IndustryCategoryName;
            if (currentBindUser != null) {
                currentBindUser.setIndustryCategoryName(IndustryCategoryName);
                currentBindUser.setIndustryCategoryID(IndustryCategoryID);
            }

        }
    }

    /**
     * 剪裁图片
     *
     * @param uri 剪裁的图片Uri
     */
    private void gotoCrop(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 150x150 and written as JPEG to
        // PATH_IMAGE_TEMP. Because return-data is false, the image comes back through that file,
        // and the request 12 branch reads it from there.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//1:1比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        // The output target is the same temp path that the request 12 branch checks and uploads,
        // so the two must stay in sync.
        intent.putExtra("output", Uri.parse("file://" + FileConfigs.PATH_IMAGE_TEMP));

        startActivityForResult(intent, 12);
    }

    /**
     * Runs on RequestExecutor. sendRequest sends the user ID and the Base64-encoded image through
     * UserBiz.UpdateAvatar. Any exception, including a failure to read the file, becomes a
     * ResponseBean with code "120" instead of propagating.
     */
    private void upLoadPortrait(final String path) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean;
                try {
                    responseBean = UserBiz.UpdateAvatar(String.valueOf(TApplication.userInfoBean.getUserID()), FileUtil.imgToBase64(path));
                } catch (Exception e) {
                    responseBean = new ResponseBean();
                    responseBean.setCode(String.valueOf(120));
                    e.printStackTrace();
                }
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The response data is cast to String and stored as the new avatar URI. The
                // broadcast that follows makes onReceive in this activity, and any other receiver
                // of that action, reload the image.
                TApplication.userInfoBean.setAvatar((String) responseBean.getData());
                IntentUtil.sendBroadcast(AccountActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure the server or error message is shown to the user.
                ToastUtil.showLongToast(AccountActivity.this, responseBean.getMessage());
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account;
    }

    /**
     * Registers the actions handled in onReceive. An action missing from this filter would never
     * reach onReceive.
     */
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_nickName");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_is_click");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refreshWXNickName");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refreshPhoneOrWX");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The nickname refresh also rewrites the ID card text, since both are read again from
        // userInfoBean.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_nickName")) {
            tvNickName.setText(TApplication.userInfoBean.getNickName());
            txt_carId.setText(TApplication.userInfoBean.getUserCardId());
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_headPortrait"))
            sdvHeadPortrait.setImageURI(Uri.parse(TApplication.userInfoBean.getAvatar()));
        else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_is_click")) {
            viewNickName.setEnabled(true);
            activity_account_view_industry.setEnabled(true);
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refreshWXNickName")) {
            tv_wxNickName.setText(TApplication.userInfoBean.getWXNickName());
        } else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refreshPhoneOrWX")) {//解绑微信和手机回调
            if (TextUtils.isEmpty(TApplication.userInfoBean.getUserName())) {
                tvMobile.setText("未绑定手机");
            } else {
                tvMobile.setText(TApplication.userInfoBean.getUserName());
            }
            if (TextUtils.isEmpty(TApplication.userInfoBean.getWXOpenID())) {
                tv_wxNickName.setText("未绑定微信");
            } else {
                if (!TextUtils.isEmpty(TApplication.userInfoBean.getWXNickName())) {
                    tv_wxNickName.setText(TApplication.userInfoBean.getWXNickName());
                } else {
                    tv_wxNickName.setText("暂无");
                }
            }
        }
    }

    /**
     * 是否确定解绑
     *
     * @param flag 1 解绑手机号，2 解绑微信号
     */
    private void showTipDialog(String content, int flag) {
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showChooseDialog(AccountActivity.this, content,
                "取消", "确定",
                R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (flag == UNBIND_PHONE) {
                            if (TextUtils.isEmpty(TApplication.userInfoBean.getWXOpenID())) {
                                ToastUtil.showLongToast(AccountActivity.this, "当前只绑定了手机号，不能解绑手机号");
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString(ResourceUtil.getString(AccountActivity.this, R.string.bundle_is_un_bind_wx_key), "0");
                                IntentUtil.startActivity(AccountActivity.this, UnBingPhoneOrWXActivity.class, bundle);
                            }

                        } else if (flag == UNBIND_WX) {
                            if (TextUtils.isEmpty(TApplication.userInfoBean.getUserName())) {
                                ToastUtil.showLongToast(AccountActivity.this, "当前只绑定了微信号，不能解绑微信号");
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString(ResourceUtil.getString(AccountActivity.this, R.string.bundle_is_un_bind_wx_key), "1");
                                IntentUtil.startActivity(AccountActivity.this, UnBingPhoneOrWXActivity.class, bundle);
                            }
                        }
                    }

                });
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        // If the WeChat client is missing, the user gets a toast. Otherwise a SendAuth request
        // with the snsapi_userinfo scope is sent through the shared API object, and the reply is
        // handled outside this activity.
        if (!TApplication.mWxApi.isWXAppInstalled()) {
            ToastUtil.showLongToast(this, "您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            TApplication.mWxApi.sendReq(req);
        }
    }
}
