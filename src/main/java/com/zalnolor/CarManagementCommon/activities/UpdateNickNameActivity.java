/*
 * Edits the user's nickname. init fills the field from TApplication.userInfoBean and puts the
 * cursor at the end. The toolbar's save text sends a non-empty name with the user ID through
 * RequestExecutor. On success, the callback updates the in-memory nickname, broadcasts the
 * refresh_nickName action, shows the server message and finishes. On failure it only shows the
 * server message.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;

public class UpdateNickNameActivity extends BaseFragmentActivity {

	private CustomToolbar toolbar;
	private EditText etNickName;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_update_nick_name;
	}

	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_update_nick_name_Toolbar);
		etNickName = (EditText) findViewById(R.id.activity_update_nick_name_etNickName);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void init() {
		etNickName.setText(TApplication.userInfoBean.getNickName());
		// Moves the cursor after the last character of the current nickname.
		etNickName.setSelection(TApplication.userInfoBean.getNickName().length());
	}

	@Override
	protected void widgetListener() {
		toolbar.setMainTitle("昵称");
		toolbar.setMainLeftArrow(toolbar, this);
		toolbar.setMainTitleRightText("保存", new CustomToolbar.TitleRightTextClickListener() {
			@Override
			public void onClick(View view) {
				final String nickName = etNickName.getText().toString();
				// An empty name only shows a prompt and sends no request.
				if (nickName.length() > 0) {
					UpdateNickName(nickName);
				} else {
					ToastUtil.showToast(UpdateNickNameActivity.this, "请输入昵称");
				}
			}
		});
	}

	public void UpdateNickName(final String nickName) {

		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				// The numeric user ID is converted to a string for the request.
				ResponseBean respond = UserBiz.UpdateNickName(String
						.valueOf(TApplication.userInfoBean.getUserID()),
						nickName);
				return respond;
			}

			@Override
			public void onSuccess(ResponseBean respon) {

				// The local copy changes only after the server accepts the new name, so a failed
				// request leaves it unchanged.
				TApplication.userInfoBean.setNickName(nickName);
				// Listeners for this action can redraw the name shown on other screens.
				IntentUtil
						.sendBroadcast(TApplication.context,
								"com.zalnolor.CarManagementCommon.action.refresh_nickName");
				ToastUtil.showLongToast(TApplication.context,
						respon.getMessage());
				UpdateNickNameActivity.this.finish();
			}

			@Override
			public void onFail(ResponseBean respon) {
				ToastUtil.showLongToast(TApplication.context,
						respon.getMessage());
			}
		});
	}
}
