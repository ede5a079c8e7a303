/*
 * Edits the user's ID card number. init fills the field from TApplication.userInfoBean and puts
 * the cursor at the end. The toolbar's submit text reads the field; a non-empty value is first
 * checked by isIdentityCar. That method calls IdentityCardBiz on a new thread, posts the JSON
 * result back through the handler and toasts its "reason". Only when the reason equals the
 * expected success text does UpdateCarId send the number with the user ID. On success, UpdateCarId
 * updates the in-memory user info, broadcasts a refresh and closes the screen.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.IdentityCardBiz;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCarIdActivity extends BaseFragmentActivity {

	private CustomToolbar toolbar;

	private EditText editText_CarId;
	private View title_padding;
	/**
	 * Created in init on the thread that runs init, so posted runnables run on that thread.
	 */
	private Handler handler;
	private String succeed_message;
	/**
	 * Holds the number read at click time; isIdentityCar's callback later reads this field rather
	 * than its own parameter.
	 */
	private String carId;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_update_car_id;
	}

	@Override
	protected void findViews() {

		toolbar = (CustomToolbar) findViewById(R.id.activity_update_carId_Toolbar);
		editText_CarId = (EditText) findViewById(R.id.activity_update_carId);
		title_padding = findViewById(R.id.activity_updata_carId_padding);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void init() {

		editText_CarId.setText(TApplication.userInfoBean.getUserCardId());
		// Moves the cursor after the last character of the prefilled number.
		editText_CarId.setSelection(TApplication.userInfoBean.getUserCardId().length());

		handler = new Handler();
	}

	@Override
	protected void widgetListener() {
		toolbar.setMainTitle("身份证");
		toolbar.setMainLeftArrow(toolbar, this);

		toolbar.setMainTitleRightText("提交", new CustomToolbar.TitleRightTextClickListener() {

			@Override
			public void onClick(View view) {
				carId = "";
				carId = editText_CarId.getText().toString();
				// An empty field only shows a prompt; nothing is verified or sent.
				if (carId.length() > 0) {

					isIdentityCar(carId);
				} else {

					ToastUtil.showToast(UpdateCarIdActivity.this,
							"请输入您的身份证号码");
				}
			}
		});
	}

	public void UpdateCarId(final String carId) {

		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				// The numeric user ID is sent as a string together with the new number.
				ResponseBean respond = UserBiz.UpdateCarId(String.valueOf(TApplication.userInfoBean.getUserID()), carId);
				return respond;
			}

			@Override
			public void onSuccess(ResponseBean respon) {

				// The in-memory number changes only after the server accepts it.
				TApplication.userInfoBean.setUserCardId(carId);
				
				// The same refresh action is sent here and again after finish below.
				IntentUtil.sendBroadcast(TApplication.context,
						"com.zalnolor.CarManagementCommon.action.refresh_nickName");
				
				ToastUtil.showLongToast(TApplication.context, respon.getMessage());
				UpdateCarIdActivity.this.finish();
				
				IntentUtil.sendBroadcast(TApplication.context,
						"com.zalnolor.CarManagementCommon.action.refresh_nickName");
			}

			@Override
			public void onFail(ResponseBean respon) {
				ToastUtil.showLongToast(TApplication.context, respon.getMessage());
			}
		});
	}

	/**
	 * 验证身份证号码
	 */
	private void isIdentityCar(final String Id) {

		// The verification lookup runs off the calling thread; its result is handed back through
		// handler.
		new Thread() {
			@Override
			public void run() {

				final String result = IdentityCardBiz.getIdentityCar(Id);
				// The Thread object is used only as a Runnable here; the handler calls its run
				// method directly, and it is never started.
				handler.post(new Thread() {
					@Override
					public void run() {
						JSONObject jsonObject;
						try {
							// If the result is not JSON or has no "reason" key, the JSONException
							// is printed and the user sees no toast or update.
							jsonObject = new JSONObject(result);
							succeed_message = jsonObject.getString("reason");

							ToastUtil.showLongToast(UpdateCarIdActivity.this,
									jsonObject.getString("reason"));
							// Any other reason text is still shown in the toast, but the number is
							// not saved.
							if (succeed_message.equals("成功的返回")) {
								UpdateCarId(carId);
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				});
			}
		}.start();
	}

}
