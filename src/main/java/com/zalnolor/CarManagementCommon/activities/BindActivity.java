/*
 * Shows the user's bound platform accounts and lets them switch, delete or add a binding, keeping
 * the shared TApplication.userInfoBean and the list in step with each server reply. A tap on an
 * account that is not the current one confirms and calls ChangeBindGpsUser. A long press confirms
 * and calls UnBindGpsUser. The toolbar action offers manual entry or a QR scan. A scan is parsed
 * in getCodeData, confirmed in IsBindDialog, and then GetParameterForAndroid and toBindGpsUser run
 * one after the other. The static TApplication.IS_REFRESH_GPSUSER flag marks an add as a rebind,
 * and broadcasts tell other screens to reload cars or data.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.GpsUserAdapter;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.NoticeMFBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.BindGpsUserView;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台账号绑定页面
 */

@SuppressWarnings("deprecation")
public class BindActivity extends BaseFragmentActivity {

	/**
	 * Popup for manual account entry. showAddBindDialog builds a new one each time manual input is
	 * chosen and passes it the caller's Flag.
	 */
	BindGpsUserView bindGpsUserView;
	CustomToolbar toolbar;

	ListView viewUsers;
	TextView activity_bind_txt_hintTips;
	LinearLayout activity_bind_llayout_tip;

	/**
	 * List first handed to the adapter in init. Later refreshes replace the adapter's data through
	 * setDataList rather than through this field.
	 */
	List<GpsUserBean> gpsUserList;

	/**
	 * Account last tapped or long-pressed. The confirm callbacks, including showAllModeDialog's,
	 * read it only when the dialog is confirmed, so they act on whatever it holds at that moment.
	 */
	GpsUserBean gpsUserBean;

	GpsUserAdapter adapter;
	/**
	 * Together with Password and PlatformID, filled by getCodeData from a scanned code and read
	 * later when IsBindDialog is confirmed. They keep their values until the next scan overwrites
	 * them, even if that scan fails validation.
	 */
	String UserName;
	String Password;

	String PlatformID;

	// 申请的二维码标识
	private int REQUEST_CODE = 1;
	/**
	 * 顶部
	 */
	private MarqueeView marqueeView;
	private boolean isRevealEnabled = true;
	/**
	 * Tips rotated by the marquee set up in init.
	 */
	private final List<String> datas = Arrays.asList(
			"平台账号详情请咨询运营商",
			"点击可更新绑定账号",
			"长按可删除绑定的账号");

	private final String GPS_199 = "1";
	/**
	 * Response code that ChangeBindGpsUser's onFail treats as a credential problem. That path
	 * offers a rebind instead of just showing the server message.
	 */
	private final String ERROR_ACCOUNT_CODE = "601";

	@Override
	protected int getContentViewId() {
		return R.layout.activity_bind;
	}

	/**
	 * Name of the account last tapped or long-pressed, used in the credential-error prompt in
	 * ChangeBindGpsUser.
	 */
	String problemGpsUserName = "";

	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_bind_tv_Toolbar);
		viewUsers = (ListView) findViewById(R.id.activity_bind_viewUsers);
		activity_bind_txt_hintTips = (TextView) findViewById(R.id.activity_bind_hintTips);
		activity_bind_llayout_tip = (LinearLayout) findViewById(R.id.activity_bind_llayout_tip);
		marqueeView = (MarqueeView) findViewById(R.id.activity_bind_MarqueeView);
	}

	@Override
	protected void init() {
		toolbar.setMainTitle(ResourceUtil.getString(BindActivity.this, R.string.title_bind));
		// Falls back to an empty list so the adapter is never given null.
		if (TApplication.userInfoBean.getGpsUserList() != null) {
			gpsUserList = TApplication.userInfoBean.getGpsUserList();
		} else {
			gpsUserList = new ArrayList<GpsUserBean>();
		}

		MarqueeFactory<TextView, String> simpleMF = new NoticeMFBean(this);
		simpleMF.setData(datas);
		marqueeView.setMarqueeFactory(simpleMF);
		marqueeView.startFlipping();

		adapter = new GpsUserAdapter(this, gpsUserList, R.layout.item_gps_user);
		viewUsers.setAdapter(adapter);

		// If the shared flag is already set when the screen opens, the add dialog appears at once
		// with Flag 1. The toolbar action uses Flag 2 instead.
		if (TApplication.IS_REFRESH_GPSUSER) {
			showAddBindDialog(toolbar,
					"您需要手动输入还是扫描二维码？", 1);
		}

	}

	@Override
	protected void widgetListener() {

		toolbar.setMainLeftArrow(toolbar, this);

		toolbar.setMainTitleRightText(ResourceUtil.getString(BindActivity.this, R.string.widget_dialog_new),
				new CustomToolbar.TitleRightTextClickListener() {

					@Override
					public void onClick(View v) {
						showAddBindDialog(v,
								"您需要手动输入还是扫描二维码？",
								2);
					}
				});

		viewUsers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the shared list. Each refresh path here hands the adapter
				// that same list, or an empty one when it is null.
				gpsUserBean = TApplication.userInfoBean.getGpsUserList().get(position);
				// Tapping the account that is already bound does nothing.
				if (!gpsUserBean.isCurrentBindUser()) {
					problemGpsUserName = gpsUserBean.getGpsUserName();
					DialogUtil.showChooseDialog(BindActivity.this, "是否绑定平台：" + gpsUserBean.getGpsUserName(), "取消",
							"确定", R.drawable.dialog_smile,
							null, new DialogUtil.ConfirmClickListener() {
								@Override
								public void onClick(SweetAlertDialog dialog) {
									// Puts the dialog into its submitting state before the request
									// starts, so the result callbacks can reuse the same dialog to
									// show the outcome.
									dialog.setTitleText("提交中").changeAlertType(5);
									bindTerrace(dialog, gpsUserBean);
								}
							});
				}
			}
		});
		viewUsers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press always offers deletion (mode 2), including for the current account.
				// Returning true consumes the event so the click listener does not also fire.
				gpsUserBean = TApplication.userInfoBean.getGpsUserList().get(position);
				problemGpsUserName = gpsUserBean.getGpsUserName();
				showAllModeDialog("删除平台账号：" + gpsUserBean.getGpsUserName(), 2);
				return true;
			}
		});

		activity_bind_txt_hintTips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the tip row for this screen instance only.
				activity_bind_llayout_tip.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 更新绑定账号
	 * 
	 * @param dialog
	 * @param UserID
	 * @param GpsUserID
	 * @param PlatformID
	 */
	public void ChangeBindGpsUser(final SweetAlertDialog dialog, final String UserID, final String GpsUserID,
			final String PlatformID) {
		// Runs BindBiz.ChangeBindGpsUser as a RequestExecutor task and reports the outcome through
		// the dialog passed in from the tap handler.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = new ResponseBean();
				responseBean = BindBiz.ChangeBindGpsUser(UserID, GpsUserID, PlatformID);
				return responseBean;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean baseRespon) {
				dialog.setTitleText("绑定成功").changeAlertType(2);
				// The response data replaces the whole shared user info. The list is then redrawn
				// and get_allCar is broadcast so listeners reload cars for the new binding.
				TApplication.userInfoBean = (UserInfoBean) baseRespon.getData();
				adapter.setDataList(TApplication.userInfoBean.getGpsUserList());

				IntentUtil.sendBroadcast(BindActivity.this,
						"com.zalnolor.CarManagementCommon.action.get_allCar");
			}

			@Override
			public void onFail(ResponseBean respon) {
				dialog.setTitleText("绑定失败").changeAlertType(1);
				// On the credential-error code, confirming the prompt sets IS_REFRESH_GPSUSER.
				// GetParameterForAndroid later turns that flag into "1" for the bind request;
				// cancelling clears it.
				if (respon.getCode().equals(ERROR_ACCOUNT_CODE)) {
					String message = "当前绑定" + problemGpsUserName + "的账号密码异常,是否重新绑定?";
					DialogUtil.showChooseDialog(BindActivity.this, message, "取消",
							"确定", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
								@Override
								public void onClick(SweetAlertDialog dialog) {
									dialog.dismiss();
									TApplication.IS_REFRESH_GPSUSER = false;
								}
							}, new DialogUtil.ConfirmClickListener() {
								@Override
								public void onClick(SweetAlertDialog dialog) {
									dialog.dismiss();
									TApplication.IS_REFRESH_GPSUSER = true;
									showAddBindDialog(toolbar,
											"您需要手动输入还是扫描二维码？", 1);
								}
							});
					// The error response carries user info as JSON. If parsing yields null, the
					// existing shared info is kept, but the list is still refreshed from it.
					String gpsUserJson = (String) respon.getData();
					UserInfoBean userInfoBean = changJsonStringToUserInfo(gpsUserJson);
					if (userInfoBean != null) {
						TApplication.userInfoBean = userInfoBean;
					}
					adapter.setDataList(TApplication.userInfoBean.getGpsUserList());
				} else {
					ToastUtil.showLongToast(TApplication.context, respon.getMessage());
				}
			}
		});
	}

	/**
	 * Returns null when the text is not a valid JSON object, so callers must check for null before
	 * using the result.
	 */
	private UserInfoBean changJsonStringToUserInfo(String gpsUserJson) {
		UserInfoBean userInfoBean = null;
		try {
			JSONObject jsonObject = new JSONObject(gpsUserJson);
			userInfoBean = new UserInfoBean(jsonObject);
		} catch (JSONException e) {
		}
		return userInfoBean;
	}

	/**
	 * 删除绑定账号
	 * 
	 * @param dialog
	 * @param UserID
	 * @param GpsUserID
	 * @param PlatformID
	 */
	public void UnBindGpsUser(final SweetAlertDialog dialog, final String UserID, final String GpsUserID,
			final String PlatformID) {
		// Runs BindBiz.toUnbind as a task. Its success handler decides from the remaining account
		// list whether to prompt for a new binding and which broadcasts to send.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = BindBiz.toUnbind(UserID, GpsUserID, PlatformID);
				return responseBean;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean baseRespon) {
				dialog.setTitleText("删除平台成功").changeAlertType(2);
				final UserInfoBean userInfo = (UserInfoBean) baseRespon.getData();
				// No accounts remain: the list is cleared and the user is asked whether to bind a
				// new one. Confirming marks the add as a rebind.
				if (userInfo.getGpsUserList() == null || userInfo.getGpsUserList().size() <= 0) {
					adapter.setDataList(new ArrayList<GpsUserBean>());
					DialogUtil.showChooseDialog(BindActivity.this, "当前无绑定账号，是否绑定?", "取消",
							"确定", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
								@Override
								public void onClick(SweetAlertDialog dialog) {
									dialog.dismiss();
									TApplication.IS_REFRESH_GPSUSER = false;
								}
							}, new DialogUtil.ConfirmClickListener() {
								@Override
								public void onClick(SweetAlertDialog dialog) {
									dialog.dismiss();
									TApplication.IS_REFRESH_GPSUSER = true;
									showAddBindDialog(toolbar,
											"您需要手动输入还是扫描二维码？", 1);
								}
							});
				} else {
					// 删除后仍有账号则刷新列表
					adapter.setDataList(userInfo.getGpsUserList());
				}
				// 如果删除了所有账号
				if (userInfo.getGpsUserList() == null || userInfo.getGpsUserList().size() <= 0) {
					// With nothing left bound, the shared info is replaced and three broadcasts go
					// out. The return stops the later branch from also running.
					TApplication.userInfoBean = userInfo;
					IntentUtil.sendBroadcast(BindActivity.this,
							"com.zalnolor.CarManagementCommon.action.action_delete_user_bind");

					IntentUtil.sendBroadcast(BindActivity.this,
							"com.zalnolor.CarManagementCommon.action.refresh_carCount");

					IntentUtil.sendBroadcast(BindActivity.this, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
					return;
				}

				if (userInfo.getGpsUserList() != null && userInfo.getGpsUserList().size() > 0) {
					// 当前绑定账号发生变化时重新获取车辆
					if (!userInfo.getGpsUserID().equals(TApplication.userInfoBean.getGpsUserID())) {
						IntentUtil.sendBroadcast(BindActivity.this,
								"com.zalnolor.CarManagementCommon.action.get_allCar");
					}
					// This assignment must come after the GpsUserID comparison above. Otherwise
					// the comparison would test the value against itself and get_allCar would
					// never be sent.
					TApplication.userInfoBean = userInfo;
					return;
				}

			}

			@Override
			public void onFail(ResponseBean respon) {
				dialog.setTitleText("删除平台失败").changeAlertType(1);
				ToastUtil.showLongToast(TApplication.context, respon.getMessage());
			}
		});

	}

	@Override
	protected void setFilterActions() {
		super.setFilterActions();
		// Of these three actions, only refresh_gpsUserList is handled in onReceive below; every
		// intent is first passed to super.onReceive.
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
		filter.addAction("com.zalnolor.CarManagementCommon.action.Account_failure");
		filter.addAction("com.zalnolor.CarManagementCommon.action.verify_gps_user_unbind");
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_gpsUserList")) {
			// A null list becomes an empty one so the adapter never receives null.
			if (TApplication.userInfoBean.getGpsUserList() != null) {
				adapter.setDataList(TApplication.userInfoBean.getGpsUserList());
			} else {
				adapter.setDataList(new ArrayList<>());
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * @param message    提示语
	 * @param click      类型--1：立即绑定，2：立即删除
	 */
	public void showAllModeDialog(final String message, final int click) {
		DialogUtil.showWarningDialog(BindActivity.this, message, null,
				new DialogUtil.ConfirmClickListener() {

					@Override
					public void onClick(SweetAlertDialog dialog) {
						switch (click) {
							case 1:
								bindTerrace(dialog, gpsUserBean);
								break;
							case 2:
								deleteTerrace(dialog, gpsUserBean);
								break;
							default:
								break;
						}
					}
				});
	}

	/**
	 * 绑定平台
	 * 
	 * @param dialog
	 * @param terrace
	 */
	private void bindTerrace(SweetAlertDialog dialog, GpsUserBean terrace) {
		// Converts the ids to strings with String.valueOf. The user id comes from the shared user
		// info and the account ids from the chosen item.
		ChangeBindGpsUser(dialog,
				String.valueOf(TApplication.userInfoBean.getUserID()),
				String.valueOf(terrace.getGpsUserID()),
				String.valueOf(terrace.getPlatformID()));
	}

	/**
	 * 删除平台
	 * 
	 * @param dialog
	 * @param terrace
	 */
	private void deleteTerrace(SweetAlertDialog dialog, GpsUserBean terrace) {
		UnBindGpsUser(dialog,
				String.valueOf(TApplication.userInfoBean.getUserID()),
				String.valueOf(terrace.getGpsUserID()),
				String.valueOf(terrace.getPlatformID()));
	}

	/**
	 * 添加绑定账号dialog：手动输入或二维码扫描
	 */
	public void showAddBindDialog(final View v, final String message, final int Flag) {
		// The cancel-side button, labelled manual input, opens the popup. The confirm-side button,
		// labelled QR scan, starts CaptureActivity for a result under REQUEST_CODE, which
		// onActivityResult handles.
		DialogUtil.showChooseDialog(BindActivity.this, message, "手动输入", "二维码扫描",
				R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
					@Override
					public void onClick(SweetAlertDialog dialog) {
						bindGpsUserView = new BindGpsUserView(BindActivity.this, Flag);
						bindGpsUserView.showAtLocation(v, Gravity.CENTER, 0, 0);
						dialog.dismiss();
					}
				},
				new DialogUtil.ConfirmClickListener() {
					@Override
					public void onClick(SweetAlertDialog dialog) {
						IntentUtil.startActivityForResult(BindActivity.this, CaptureActivity.class, REQUEST_CODE);
						dialog.dismiss();
					}
				});

	}

	/**
	 * 是否绑定扫描到的平台账号
	 */
	public void IsBindDialog(final String message) {
		// "No" has no listener. "Yes" starts the parameter fetch using the fields saved from the
		// last scan, plus the current user id.
		DialogUtil.showChooseDialog(BindActivity.this, message, "否", "是",
				R.drawable.dialog_smile, null,
				new DialogUtil.ConfirmClickListener() {
					@Override
					public void onClick(SweetAlertDialog dialog) {

						GetParameterForAndroid(String.valueOf(TApplication.userInfoBean.getUserID()), UserName, Password,
								PlatformID);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs a matching request code and non-null data. A result_type of 1 carries the scanned
		// text, 2 shows a failure toast, and other values are ignored.
		if (requestCode == REQUEST_CODE && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			if (bundle.getInt("result_type") == 1) {
				String result = bundle.getString("result_string");
				getCodeData(result);
			} else if (bundle.getInt("result_type") == 2) {
				Toast.makeText(BindActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getCodeData(String data) {
		try {
			// Expects JSON with UserName, Password and PlatformID. optString returns "" for a
			// missing key, so {"UserName":"a","Password":"b"} gives an empty PlatformID and the
			// error toast. Text that is not JSON throws and shows the same toast through the
			// catch.
			JSONObject jsonObject = new JSONObject(data);
			UserName = jsonObject.optString("UserName");
			Password = jsonObject.optString("Password");
			PlatformID = jsonObject.optString("PlatformID");
			if (!TextUtils.isEmpty(UserName) && !TextUtils.isEmpty(Password) && !TextUtils.isEmpty(PlatformID)) {
				IsBindDialog("是否绑定平台账号");
			} else {
				ToastUtil.showToast(BindActivity.this, ResourceUtil.getString(BindActivity.this, R.string.qrcode_error_tip));
			}
		} catch (Exception e) {
			ToastUtil.showToast(BindActivity.this, ResourceUtil.getString(BindActivity.this, R.string.qrcode_error_tip));
		}
	}

	/**
	 * 绑定账号
	 * 
	 * @param UserID
	 * @param GpsUserName
	 * @param GpsPassword
	 * @param PlatformId
	 * @param isRefreshGpsUser
	 */
	public void toBindGpsUser(final String UserID, final String GpsUserName, final String GpsPassword,
			final String PlatformId, final String isRefreshGpsUser) {
		// Sends the bind request with the flag string built in GetParameterForAndroid. It then
		// updates the shared info and broadcasts so this screen's list and other screens refresh.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = BindBiz.toBind(UserID, GpsUserName, GpsPassword, PlatformId,
						isRefreshGpsUser);
				return responseBean;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean baseRespon) {
				TApplication.userInfoBean = (UserInfoBean) baseRespon.getData();
				// For a plain add, cars are requested only when the list now has exactly one
				// account. For example, going from 0 to 1 account broadcasts get_allCar, while
				// going from 2 to 3 does not. A rebind always broadcasts.
				if (!TApplication.IS_REFRESH_GPSUSER) {
					// 如果之前的账号列表有账号则不请求数据，否则请求数据
					if (TApplication.userInfoBean.getGpsUserList() != null
							&& TApplication.userInfoBean.getGpsUserList().size() == 1) {
						IntentUtil.sendBroadcast(BindActivity.this,
								"com.zalnolor.CarManagementCommon.action.get_allCar");
					}
				} else {
					IntentUtil.sendBroadcast(BindActivity.this,
							"com.zalnolor.CarManagementCommon.action.get_allCar");
				}
				// This screen registers refresh_gpsUserList in setFilterActions, and its onReceive
				// reloads the adapter from the shared info set above.
				IntentUtil.sendBroadcast(BindActivity.this,
						"com.zalnolor.CarManagementCommon.action.refresh_gpsUserList");
				// The flag is cleared on both success and failure, so a later ordinary add is not
				// sent as a rebind.
				TApplication.IS_REFRESH_GPSUSER = false;
			}

			@Override
			public void onFail(ResponseBean respon) {
				TApplication.IS_REFRESH_GPSUSER = false;
				ToastUtil.showLongToast(TApplication.context, respon.getMessage());
			}
		});
	}

	/**
	 * 删除所有车辆
	 */
	private void deleteAllCarData() {
		// Deletes every stored car through DataBaseUtils on the database executor, then broadcasts
		// get_allCar. Failure is ignored.
		DataBaseExecutor.addTask(new DataBaseTask() {
			@Override
			public DataBaseRespon executeOper() {
				// 删除所有车辆数据库
				return DataBaseUtils.deleteAllCar();
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
				IntentUtil.sendBroadcast(BindActivity.this,
						"com.zalnolor.CarManagementCommon.action.get_allCar");
			}

			@Override
			public void onExecuteFail(DataBaseRespon dataBaseRespon) {
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving the screen clears the rebind flag so it does not carry over to the next visit.
		TApplication.IS_REFRESH_GPSUSER = false;
	}

	/**
	 * 获取平台参数，按平台要求决定是否加密密码后绑定账号
	 * @param userId
	 * @param gpsUserName
	 * @param gpsPassword
	 * @param platformID
	 */
	public void GetParameterForAndroid(final String userId, final String gpsUserName, final String gpsPassword, final String platformID) {
		// Makes the first of two chained requests: it fetches the platform's parameters, and only
		// on success calls toBindGpsUser. The shared flag is turned into "1" or "0" at that point.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = BindBiz.GetParameterForAndroid(platformID);
				return responseBean;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean baseRespon) {
				ParameterBean parameterBean = (ParameterBean) baseRespon.getData();
				String isRefreshGpsUser = "0";
				if (TApplication.IS_REFRESH_GPSUSER) {
					isRefreshGpsUser = "1";
				}
				// When the platform parameters require it, the password is sent as its MD5 from
				// EncryptUtil. Otherwise it is sent as entered.
				if (parameterBean.isSpIsEncrypt()) {
					toBindGpsUser(userId, gpsUserName, EncryptUtil.md5Encrypt(gpsPassword), platformID, isRefreshGpsUser);
				} else {
					toBindGpsUser(userId, gpsUserName, gpsPassword, platformID, isRefreshGpsUser);
				}
			}

			@Override
			public void onFail(ResponseBean respon) {
				ToastUtil.showLongToast(TApplication.context, respon.getMessage());
			}
		});
	}

	/**
	 * Nothing to load here, because init takes the account list from the shared TApplication user
	 * info.
	 */
	@Override
	protected void initGetData() {
	}
}
