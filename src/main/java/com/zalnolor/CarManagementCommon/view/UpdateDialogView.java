/*
 * Shows an app update dialog that can't be cancelled, and whose buttons depend on the UpdateBean
 * passed to setUpdateBean. Tapping update hides the buttons, shows the progress bar and starts a
 * download through the shared UpdateApkUtil, whose listener broadcasts each progress percentage.
 * When the download ends, the dialog closes and checkInstallApkPermission either installs at once
 * or first goes through AndroidOPermissionActivity to get install permission. Callers must call
 * setUpdateBean before the update button is tapped, and may replace the default skip and cancel
 * actions with setBtnSkip and setBtnCancle.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AndroidOPermissionActivity;
import com.zalnolor.CarManagementCommon.bean.UpdateBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.util.UpdateApkUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class UpdateDialogView extends Dialog {

	/**
	 * 确认按钮标识
	 */
	public final static int ID_BUTTON_UPDATE = R.id.view_update_dialog_btn_update;
	/**
	 * 退出按钮标识
	 */
	public final static int ID_BUTTON_CANCLE = R.id.view_update_dialog_btn_cancle;
	/**
	 * 跳过按钮标识
	 */
	public final static int ID_BUTTON_SKIP = R.id.view_update_dialog_btn_skip;
	/**
	 * Window对象
	 */
	private Window window = null;
	/**
	 * 标题布局
	 */
	private View view_Title;
	/**
	 * 按钮布局
	 */
	private View view_Buttons;
	private LinearLayout view_Custom;
	private View view_Progress;
	/**
	 * 内容布局
	 */
	private View view_Content;
	/**
	 * 标题
	 */
	private TextView txt_Title;
	/**
	 * 消息内容
	 */
	private TextView txt_Message;
	/**
	 * 下载进度条
	 */
	public NumberProgressBar progressBar;

	/**
	 * 确认按钮
	 */
	private Button btnUpdate;
	/**
	 * 退出按钮
	 */
	private Button btnCancle;
	/**
	 * 跳过按钮
	 */
	private Button btnSkip;
	/**
	 * Created in init and shared by the download listener and every install path, so download and
	 * install act on the same instance.
	 */
	private UpdateApkUtil updateApkUtil;
	/**
	 * Set only by setUpdateBean; the update click reads its URL, so it must be set before that
	 * click.
	 */
	private UpdateBean updateBean;
	private Context context;


	public UpdateDialogView(Context context) {
		super(context, R.style.dialog_style);
		init(context);
	}

	public UpdateDialogView(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public UpdateDialogView(Context context, Boolean cancelable) {
		super(context, R.style.dialog_style);
		init(context);
	}

	public UpdateDialogView(Context context, boolean cancelable,
							OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * Called by every constructor; it sets the dialog non-cancelable even when the four-argument
	 * constructor passed true, so Back and outside taps never close it. Views can only be found
	 * after setContentView, and widgetListener runs last because it needs the buttons and
	 * updateApkUtil.
	 */
	protected void init(Context context) {
		this.context = context;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.new_view_update_dialog);
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		// 获取自定义标题布局控件
		view_Title = findViewById(R.id.view_update_dialog_view_title);
		view_Buttons = findViewById(R.id.view_update_dialog_view_buttons);
		view_Custom = (LinearLayout) findViewById(R.id.view_update_dialog_view_custom);
		view_Content = findViewById(R.id.view_update_dialog_view_content);
		txt_Title = (TextView) findViewById(R.id.view_update_dialog_txt_title);
		txt_Message = (TextView) findViewById(R.id.view_update_dialog_txt_message);

		progressBar = (NumberProgressBar) findViewById(R.id.view_update_dialog_pb_progress);

		btnUpdate = (Button) findViewById(R.id.view_update_dialog_btn_update);
		btnCancle = (Button) findViewById(R.id.view_update_dialog_btn_cancle);
		btnSkip = (Button) findViewById(R.id.view_update_dialog_btn_skip);
		updateApkUtil = new UpdateApkUtil(getContext());
		widgetListener();
	}

	private void widgetListener() {
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/UpdateDialogView$1", "onClick", new Object[]{view});
				// When the proxy returns true for this click, the handler returns and nothing
				// below runs.
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				progressBar.setVisibility(View.VISIBLE);
				// The buttons stay hidden for the rest of the download, so the user cannot start a
				// second download or skip midway.
				view_Buttons.setVisibility(View.GONE);

				// Escaped ampersands in the URL are turned back into plain ones, e.g.
				// "...?a=1&amp;b=2" becomes "...?a=1&b=2".
				updateApkUtil.startDownLoading(updateBean.getUrl().replace("&amp;","&"));
			}
		});

		btnSkip.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/UpdateDialogView$2", "onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				dismiss();
			}
		});
		btnCancle.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/UpdateDialogView$3", "onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				// The default cancel action ends the app: it dismisses the dialog, then kills this
				// process and exits the VM.
				dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		updateApkUtil.setDownListener(new UpdateApkUtil.DownListener() {
			@Override
			public void progress(int count, int total) {
				Bundle bundle = new Bundle();
				// Turns count of total into a whole percent, truncated: count 250 of total 1000
				// gives 0.25 × 100 = 25; without the float cast, integer division would give 0.
				int val = (int) ((((float) count / total)* 100));
				bundle.putInt(ResourceUtil.getString(context, R.string.intent_getProgress_key),val);
				// Progress is sent as a broadcast under this action, with the percent stored under
				// a key read from string resources, so receivers must register for that action.
				IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_updateAPP", bundle);
			}

			@Override
			public void downLoadOver() {
				// The dialog is dismissed first, so it is gone before any permission screen or
				// install starts.
				dismiss();
				checkInstallApkPermission();

			}
		});
	}

	/**
	 * Install permission is only checked on Android 8.0 (API 26) and above; older versions install
	 * directly.
	 */
	public void checkInstallApkPermission(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean isHas =  context.getPackageManager().canRequestPackageInstalls();
			if (!isHas){
				// The callback is stored in a static field before the activity starts so that
				// AndroidOPermissionActivity can report the result back; success installs, failure
				// shows a toast.
				AndroidOPermissionActivity.sListener=new UpdateApkUtil.AndroidOInstallPermissionListener() {
					@Override
					public void permissionSuccess() {
						updateApkUtil.installApk();
					}

					@Override
					public void permissionFail() {
						ToastUtil.showToast(context,"授权失败，无法安装应用");
					}
				};
				Intent intent = new Intent(context,AndroidOPermissionActivity.class);
				context.startActivity(intent);
			}else {
				updateApkUtil.installApk();
			}
		}else {
			updateApkUtil.installApk();
		}
	}

	/**
	 * Replaces the default cancel action set in widgetListener, since a view keeps only one click
	 * listener; the given listener receives ID_BUTTON_CANCLE and null data.
	 */
	public void setBtnCancle(final OnClickListener listener) {
		btnCancle.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/UpdateDialogView$6", "onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				listener.onClick(UpdateDialogView.this,
						UpdateDialogView.ID_BUTTON_CANCLE, null);
			}
		});
	}

	/**
	 * Works like setBtnCancle but for the skip button, whose default action only dismisses; the
	 * listener receives ID_BUTTON_SKIP.
	 */
	public void setBtnSkip(final OnClickListener listener) {
		btnSkip.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/UpdateDialogView$7", "onClick", new Object[]{view});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				listener.onClick(UpdateDialogView.this,
						UpdateDialogView.ID_BUTTON_SKIP, null);
			}
		});
	}

	/**
	 * The title layout is shown only once a title is set.
	 */
	@Override
	public void setTitle(CharSequence titleText) {
		view_Title.setVisibility(View.VISIBLE);
		txt_Title.setText(titleText);
	}

	/**
	 * Only changes the skip button's label; its click action stays as it is.
	 */
	public void setRightBtn(String btn) {
		btnSkip.setText(btn);
	}

	public void setMessage(String Message) {
		txt_Message.setVisibility(View.VISIBLE);
		txt_Message.setText(Message);
	}

	public void setUpdateBean(UpdateBean updateBean) {
		this.updateBean = updateBean;
		// Skip and update appear for an optional update, cancel and update for a required one; any
		// other result code leaves button visibility unchanged.
		switch (updateBean.getResultCode()) {
			case UpdateBean.UNNECESSARY_UPDATE:
				view_Buttons.setVisibility(View.VISIBLE);
				btnSkip.setVisibility(View.VISIBLE);
				btnUpdate.setVisibility(View.VISIBLE);
				break;
			case UpdateBean.NECESSARY_UPDATE:
				view_Buttons.setVisibility(View.VISIBLE);
				btnCancle.setVisibility(View.VISIBLE);
				btnUpdate.setVisibility(View.VISIBLE);
				break;
		}

	}

	/**
	 * Callback for setBtnCancle and setBtnSkip; which is one of the ID_BUTTON_ constants, and data
	 * is null from both callers here.
	 */
	public interface OnClickListener {

		/**
		 * 该方法在用户点击Dialog里的退出或跳过按钮后会被调用。
		 *
		 * @param dialog
		 *            Dialog实例对象
		 * @param which
		 *            被点击的按钮标识
		 * @param data
		 *            点击按钮所携带的数据
		 */
		public void onClick(UpdateDialogView dialog, int which, Object data);
	}
}
