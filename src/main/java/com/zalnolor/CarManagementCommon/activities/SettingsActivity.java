/*
 * Builds the settings screen: each row opens another screen, and the logout and account-cancel
 * rows ask for confirmation before acting. findViews binds every row, init sets which rows show
 * and reads a preference, and widgetListener wires each row to its own click handler. Every
 * handler first asks a ClickMethodProxy whether to drop the click. Logging out and a successful
 * cancel both end by broadcasting the same logout action. The alarm-subscription row is shown or
 * hidden only when an all-cars broadcast arrives, based on the user's platform ID.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * Settings menu; TApplication supplies the signed-in user's info and parameters that decide which
 * rows are visible.
 */
public class SettingsActivity extends BaseFragmentActivity {

	private TextView txt_exit;
	private CustomToolbar toolbar;
	private TextView txt_Alarm;	//报警订阅
	private View divider;	//分隔线
	private TextView txt_modification_password;	//修改密码
	private SharedPreferences sharedPreferences;
	/**
	 * Preference value read in init; it is 1 when no value has been saved yet.
	 */
	private int open;
	TextView txt_expand;

	TextView txt_car_alterType;
	TextView txt_car_distanceType;
	TextView txt_userLoginRecord;
	/**
	 * Request code sent with the subscription screen so its result can be matched to this launch.
	 */
	private final int SETTING_SUBSCRIBE_CAR = 8;	//订阅设置
	/**
	 * Kept as a String because it is compared with equals against the platform ID string, not as a
	 * number.
	 */
	private final String GPS_199 = "1";	//199定位
	/**
	 * Counts accepted taps on the login-record row; it resets to 0 each time the tenth tap opens
	 * the screen.
	 */
	int count = 0;
	TextView txt_add_tts_content;

	TextView txt_adasAndDSMSetting;	//adas警报设置

	@Override
	protected int getContentViewId() {
		return R.layout.activity_settings;
	}

	@Override
	protected void findViews() {
		// init, widgetListener and setGPS_199Layout all use these fields, so this lookup must run
		// before any of them.
		toolbar = findViewById(R.id.activity_settings_toolbar);
		txt_exit = findViewById(R.id.activity_settings_exit);
		txt_clear = findViewById(R.id.activity_settings_txt_clear);
		txt_time = findViewById(R.id.activity_settings_car_time);
		txt_Alarm = findViewById(R.id.activity_settings_car_Alarm);
		txt_adasAndDSMSetting=findViewById(R.id.activity_settings_txt_adasAndDSMSetting);
		txt_car_distanceType = findViewById(R.id.activity_settings_txt_car_distanceType);
		divider = findViewById(R.id.activity_settings_car_AlarmView);

		txt_modification_password = findViewById(R.id.activity_settings_modification_password);
		txt_userLoginRecord = findViewById(R.id.activity_settings_txt_userLoginRecord);
		txt_car_alterType = findViewById(R.id.activity_settings_txt_car_alterType);
		txt_add_tts_content = findViewById(R.id.activity_settings_txt_add_tts_content);
		txt_expand = findViewById(R.id.activity_settings_txt_expand);
	}

	TextView txt_clear;

	private TextView txt_time;
	private ProgressDialog waittingDialog;

	@Override
	protected void initGetData() {

	}

	@Override
	protected void init() {
		// Creating the dialog here and dismissing it at once leaves the field non-null, so the
		// isShowing checks in unRegisterCMUser's callbacks do not hit a null reference.
		waittingDialog = ProgressDialog.show(this, null, "注销账号中...", true, false);
		waittingDialog.dismiss();

		// The ADAS/DSM row is shown only when the user kind is 2 and the ADAS flag is 1; in every
		// other case GONE removes it from the layout so it takes no space.
		if (TApplication.userInfoBean.getUserKind()==2 && TApplication.parameterBean.getUseAdasAndDSM()==1)
		{
			txt_adasAndDSMSetting.setVisibility(View.VISIBLE);
		}
		else
		{
			txt_adasAndDSMSetting.setVisibility(View.GONE);
		}

		toolbar.setMainTitle("设置");
		toolbar.setMainLeftArrow(toolbar, this);
		// Both the preferences file name and the key come from string resources, so they must
		// match the names used wherever the subscription setting is saved.
		sharedPreferences = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), MODE_PRIVATE);
		open = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);


	}

	@Override
	protected void widgetListener() {
		// The login-record screen has no visible entry point; it opens only after repeated taps on
		// this row.
		txt_userLoginRecord.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				// debounce repeated clicks
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// Names this listener and its onClick so the proxy can tell this button's clicks
				// apart from other buttons'; each listener also keeps its own proxy, created on
				// its first click.
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$1",
						"onClick", new Object[]{view});
				// When the proxy returns true the click is dropped before any action, so a dropped
				// tap does not add to the counter below.
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				// If the user info is null or the GPS user list is null or empty, taps are ignored
				// and not counted.
				if (TApplication.userInfoBean != null && TApplication.userInfoBean.getGpsUserList() != null && TApplication.userInfoBean.getGpsUserList().size() > 0) {
					count ++;
					// For example, with a non-empty list, taps one to nine only raise count; the
					// tenth makes it 10, resets it to 0 and opens UserLoginRecordActivity, so the
					// next opening needs ten more taps.
					if (count == 10){
						count = 0;
						IntentUtil.startActivity(SettingsActivity.this, UserLoginRecordActivity.class);
					}
				}
			}
		});

		txt_exit.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$2",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				showLoginDialog();	//显示登陆dialog
			}
		});

		txt_clear.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$3",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				showClearDialog();
			}
		});

		txt_Alarm.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$4",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				// Opened for a result with request code 8, unlike the other rows, which use a
				// plain startActivity.
				IntentUtil.startActivityForResult(SettingsActivity.this, SubscribeCarMonitoringActivity.class, SETTING_SUBSCRIBE_CAR);
			}
		});
		//自定义TTS播报
		txt_add_tts_content.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$5",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				IntentUtil.startActivity(SettingsActivity.this,AddTTSContentActivity.class);
			}
		});

		//adasAndDSM
		txt_adasAndDSMSetting.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$6",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				IntentUtil.startActivity(SettingsActivity.this, AdasAndDSMNotificationActivity.class);
			}
		});



		txt_modification_password.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$7",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}

				Bundle bundle = new Bundle();
				// The target screen gets the text ModifyPassWord under the key class; the key and
				// value are plain literals, not shared constants.
				bundle.putString("class", "ModifyPassWord");
				IntentUtil.startActivity(SettingsActivity.this, ModifyPassWordActivity.class, bundle);
			}
		});

		txt_time.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$8",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				IntentUtil.startActivity(SettingsActivity.this, CarMonitoringTimeActivity.class);
			}
		});

		txt_car_distanceType.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$9",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				IntentUtil.startActivity(SettingsActivity.this, DistanceTypeActivity.class);
			}
		});

		txt_car_alterType.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$10",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				IntentUtil.startActivity(SettingsActivity.this, AlterTypeActivity.class);
			}
		});

		txt_expand.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SettingsActivity$11",
						"onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				IntentUtil.startActivity(SettingsActivity.this, ExpandCodeActivity.class);
			}
		});
	}

	/**
	 * 退出登录
	 */
	private void showLoginDialog(){
		// Asks whether to log in again; cancelling only closes the dialog and changes nothing.
		new SweetAlertDialog(this , 6)
				.setTitleText("警告")
				.setContentText("是否要重新登录？")
				.showCancelButton(true)
				.setCancelText("取消")
				.setCancelBtnBackground(R.drawable.orange_button_background)
				.setConfirmText("确定")
				.setFrameImage(R.drawable.warning_sigh)
				.setConfirmBtnBackground(R.drawable.new_blue_button_background)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						// Logout is done only by this broadcast; this class clears no user data
						// itself.
						IntentUtil.sendBroadcast(SettingsActivity.this, "com.zalnolor.CarManagementCommon.action.action_lagoutAPP");
					}
				}).show();
	}

	/**注销当前账户*/
	private void showClearDialog(){
		// Asks before cancelling the account, because confirming sends an unregister request to
		// the server.
		new SweetAlertDialog(this , 6)
				.setTitleText("警告")
				.setContentText("是否要注销该账号？")
				.showCancelButton(true)
				.setCancelText("取消")
				.setCancelBtnBackground(R.drawable.orange_button_background)
				.setConfirmText("确定")
				.setFrameImage(R.drawable.warning_sigh)
				.setConfirmBtnBackground(R.drawable.new_blue_button_background)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						// The numeric user ID is sent as a String; the dialog closes before the
						// request starts, so repeated confirms cannot come from this same dialog.
						unRegisterCMUser(String.valueOf(TApplication.userInfoBean.getUserID()));


					}
				}).show();
	}

	/**
	 * 设置GPS199界面显示结构
	 */
	private void setGPS_199Layout() {
		// Any platform ID other than exactly "1" hides both the alarm row and its divider
		// together, so the layout shows no stray separator.
		if (TApplication.userInfoBean.getPlatformID().equals(GPS_199)) {
			txt_Alarm.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			txt_Alarm.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setFilterActions() {
		super.setFilterActions();
		// Adds the all-cars action to the inherited filter; without it onReceive would never see
		// that broadcast and the alarm row would keep its layout default.
		filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar");
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Only the all-cars action changes this screen; every other action is left to the base
		// class through the super call above.
		if(intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_allCar")){
			setGPS_199Layout();	//设置199界面显示结构
		}
	}

	public void unRegisterCMUser(final String userId){
		// Queues the unregister call with RequestExecutor; sendRequest returns the server's
		// ResponseBean, and the executor then passes that bean to onSuccess or onFail.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				return LoginBiz.unRegisterCMUser(userId);
			}
			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Dismisses the progress dialog only when it is showing, so calling dismiss is
				// skipped when it is already closed.
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				// Success uses the same logout broadcast as the re-login dialog, so both paths end
				// in the same way.
				IntentUtil.sendBroadcast(SettingsActivity.this, "com.zalnolor.CarManagementCommon.action.action_lagoutAPP");

			}

			@Override
			public void onFail(ResponseBean responseBean) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				// On failure the server's message is shown as a toast and the user stays signed in
				// on this screen.
				ToastUtil.showToast(SettingsActivity.this, responseBean.getMessage());

			}


		});
	}
}
