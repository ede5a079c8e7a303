/*
 * Lets the user pick a time range for one vehicle and opens CarRiskInfoActivity for that range.
 * initGetData stores carID, TerminalID and carMark from the intent; init uses CarMark for the
 * title, so it depends on initGetData having run first. One shared click listener handles the two
 * date fields, a manual search that checks the end is after the begin, and four preset buttons.
 * Every launch sends BeginTime, EndTime, TerminalID, CarMark and CarID, with keys cased
 * differently from the incoming "carID" and "carMark".
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;

public class CarRiskTimeActivity extends BaseFragmentActivity {
	private TextView tv_beginTime, tv_endTime, tv_search;
	private Button btnToday, btnYesterday, btnThreeDay, btnSevenDay;
	/**
	 * strToday, strBeginTime and strEndTime are rebuilt on every click, so no value carries over
	 * from an earlier click.
	 */
	private String strToday, strBeginTime, strEndTime;
	/**
	 * Holds the incoming extras first, then is replaced by the outgoing bundle at each launch.
	 */
	private Bundle bundle;
	private String strCarID, TerminalID, CarMark;
	private CustomToolbar toolbar;

	@Override
	protected void findViews() {
		tv_beginTime = findViewById(R.id.activity_car_risk_time_tv_beginTime);
		tv_endTime = findViewById(R.id.activity_car_risk_time_tv_endTime);
		tv_search = findViewById(R.id.activity_car_risk_time_tv_search);
		btnToday = findViewById(R.id.activity_car_risk_time_btnToday);
		btnYesterday = findViewById(R.id.activity_car_risk_time_btnYesterday);
		btnThreeDay = findViewById(R.id.activity_car_risk_time_btnThreeDay);
		btnSevenDay = findViewById(R.id.activity_car_risk_time_btnSevenDay);
		toolbar = findViewById(R.id.activity_car_risk_time_title_padding_toolbar);
	}

	@Override
	protected void init() {
		toolbar.setMainTitle(CarMark);
		toolbar.setMainLeftArrow(toolbar, this);
		String nowDate = DateUtil.getNowDate();
		String strTime = DateUtil.getNow();
		// Today's date, reformatted from the date pattern to the date-time pattern, is the default
		// begin; getNow gives the default end.
		String strNowTime = DateUtil.ChangeDatePattern(nowDate, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
		tv_beginTime.setText(strNowTime);
		tv_endTime.setText(strTime);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_car_risk_time;
	}

	@Override
	protected void initGetData() {
		// Incoming keys are "carID", "TerminalID" and "carMark"; a missing key leaves that field
		// null, and it is forwarded as null.
		bundle = getIntent().getExtras();
		strCarID = bundle.getString("carID");
		TerminalID = bundle.getString("TerminalID");
		CarMark = bundle.getString("carMark");
	}

	@Override
	protected void widgetListener() {
		tv_beginTime.setOnClickListener(onClickListener);
		tv_endTime.setOnClickListener(onClickListener);
		tv_search.setOnClickListener(onClickListener);
		btnToday.setOnClickListener(onClickListener);
		btnYesterday.setOnClickListener(onClickListener);
		btnThreeDay.setOnClickListener(onClickListener);
		btnSevenDay.setOnClickListener(onClickListener);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Recomputed per click so presets use the date at click time rather than when the
			// screen opened; the begin and end strings are cleared so a failed preset parse leaves
			// an empty begin.
			strToday = DateUtil.ChangeDatePattern(DateUtil.getNowDate(), DateUtil.DATE_PATTERN,
					DateUtil.DATE_TIME_PATTERN);
			strBeginTime = "";
			strEndTime = "";
			switch (v.getId()) {
				case R.id.activity_car_risk_time_tv_beginTime:
					// The callback does nothing; the search branch reads the chosen value back
					// from the text view instead.
					DialogUtil.showDateSelectDg(CarRiskTimeActivity.this, "开始时间", tv_beginTime, new DialogUtil.OnExpireTimeListener() {
						@Override
						public void getExpireTime(String time) {
						}
					});
					break;
				case R.id.activity_car_risk_time_tv_endTime:
					DialogUtil.showDateSelectDg(CarRiskTimeActivity.this, "结束时间", tv_endTime, new DialogUtil.OnExpireTimeListener() {
						@Override
						public void getExpireTime(String time) {
						}
					});
					break;
				case R.id.activity_car_risk_time_tv_search:
					strBeginTime = tv_beginTime.getText().toString();
					strEndTime = tv_endTime.getText().toString();
					// Only a result of 1 from compareTime(end, begin) proceeds; any other result
					// shows the error toast and returns without launching.
					if (1 == DateUtil.compareTime(strEndTime, strBeginTime)) {
					} else {
						ToastUtil.showLongToast(CarRiskTimeActivity.this, ResourceUtil.getString(CarRiskTimeActivity.this, R.string.error_beginTime_bigger_endTime));
						return;
					}
					tv_beginTime.setText(strBeginTime);
					tv_endTime.setText(strEndTime);
					// A fresh bundle per launch, so the incoming extras are no longer held after
					// the first search or preset.
					bundle = new Bundle();
					bundle.putString("BeginTime", strBeginTime);
					bundle.putString("EndTime", strEndTime);
					bundle.putString("TerminalID", TerminalID);
					bundle.putString("CarMark", CarMark);
					bundle.putString("CarID", strCarID);
					IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
					break;
				case R.id.activity_car_risk_time_btnToday:
					strToday = DateUtil.ChangeDatePattern(DateUtil.getNowDate(), DateUtil.DATE_PATTERN,
							DateUtil.DATE_TIME_PATTERN);
					strBeginTime = strToday;
					// Today runs from today's date in date-time form up to the current time,
					// unlike the other presets whose end is today's date.
					strEndTime = DateUtil.getNow();
					tv_beginTime.setText(strBeginTime);
					tv_endTime.setText(strEndTime);
					bundle = new Bundle();
					bundle.putString("BeginTime", strBeginTime);
					bundle.putString("EndTime", strEndTime);
					bundle.putString("TerminalID", TerminalID);
					bundle.putString("CarMark", CarMark);
					bundle.putString("CarID", strCarID);
					IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
					break;
				case R.id.activity_car_risk_time_btnYesterday:
					try {
						// Begin is getBeforeDate(strToday, 1) reformatted to the date-time
						// pattern; end is strToday, so the range stops where Today's range starts.
						strBeginTime = DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(strToday, 1), DateUtil.DATE_PATTERN,
								DateUtil.DATE_TIME_PATTERN);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					strEndTime = strToday;
					tv_beginTime.setText(strBeginTime);
					tv_endTime.setText(strEndTime);
					bundle = new Bundle();
					bundle.putString("BeginTime", strBeginTime);
					bundle.putString("EndTime", strEndTime);
					bundle.putString("TerminalID", TerminalID);
					bundle.putString("CarMark", CarMark);
					bundle.putString("CarID", strCarID);
					IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
					break;
				case R.id.activity_car_risk_time_btnThreeDay:
					try {
						// Same as the yesterday preset but with 3 passed to getBeforeDate; end is
						// again strToday.
						strBeginTime = DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(strToday, 3), DateUtil.DATE_PATTERN,
								DateUtil.DATE_TIME_PATTERN);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					strEndTime = strToday;
					tv_beginTime.setText(strBeginTime);
					tv_endTime.setText(strEndTime);
					bundle = new Bundle();
					bundle.putString("BeginTime", strBeginTime);
					bundle.putString("EndTime", strEndTime);
					bundle.putString("TerminalID", TerminalID);
					bundle.putString("CarMark", CarMark);
					bundle.putString("CarID", strCarID);
					IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
					break;
				case R.id.activity_car_risk_time_btnSevenDay:
					try {
						// Same shape with 7; none of the presets run the end-after-begin check
						// used by the search branch.
						strBeginTime = DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(strToday, 7), DateUtil.DATE_PATTERN,
								DateUtil.DATE_TIME_PATTERN);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					strEndTime = strToday;
					tv_beginTime.setText(strBeginTime);
					tv_endTime.setText(strEndTime);
					bundle = new Bundle();
					bundle.putString("BeginTime", strBeginTime);
					bundle.putString("EndTime", strEndTime);
					bundle.putString("TerminalID", TerminalID);
					bundle.putString("CarMark", CarMark);
					bundle.putString("CarID", strCarID);
					IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
					break;
			}
		}
	};
}
