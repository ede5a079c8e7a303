/*
 * Shows the current car's oil values for one month as a line chart, with arrows to step between
 * months. init works out the current month's begin and end dates, shows a non-cancelable progress
 * dialog and requests the car's work-time list. The left and right arrows move one month back or
 * forward from the selector's title and request again. On success the list goes into workTimeList
 * and a message reaches handler, which styles the chart, builds the data through setData, then
 * updates the selector's title and right arrow. tempTitle is shared state: it is set before each
 * request and read by handler when the response arrives.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆油量曲线页面
 */

public class OilCurveActivity extends BaseFragmentActivity {

	/**
	 * 月份选择控件
	 */
	DateSelectView dateSelectView;

	/**
	 * Month being requested; the selector takes it only after a successful load.
	 */
	private String tempTitle;

	private CustomToolbar toolbar;

	private LineChart mChart;

	/**
	 * 获取车辆工时列表成功
	 */
	private static final int GET_CAR_WORK_TIME_SUCCESS = 1;

	private ProgressDialog dialog;

	/**
	 * Replaced on each successful response and read by setData to build the points.
	 */
	private List<CarWorkTimeBean> workTimeList;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_speed_curve;
	}

	@Override
	protected void findViews() {
		dateSelectView = (DateSelectView) findViewById(R.id.activity_speed_curve_month_select);
		toolbar = (CustomToolbar) findViewById(R.id.activity_speed_curve_toolbar);
		mChart = (LineChart) findViewById(R.id.activity_speed_curve_charts_BarChart);
	}

	@Override
	protected void init() {
		toolbar.setMainTitle("\u901f\u5ea6\u62a5\u8868");
		toolbar.setMainLeftArrow(toolbar, this);

		// 获取系统时间
		tempTitle = DateUtil.getNowMonth();
		// If parsing fails, the begin or end date stays null and is sent as is.
		String beginTime = null;
		try {
			beginTime = DateUtil.getMonthBeginDate(tempTitle);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String endTime = null;
		try {
			endTime = DateUtil.getMonthEndDate(tempTitle);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// indeterminate=true, cancelable=false: the user cannot dismiss it while loading.
		dialog = ProgressDialog.show(this, null, "\u7a0b\u5e8f\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019...", true, false);
		// The car ID comes from the global carThreadBean, so one must be selected before this
		// screen opens.
		GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), beginTime, endTime, TApplication.SpNewMobileServiceUrl);

	}

	@Override
	protected void widgetListener() {
		dateSelectView.setLeftListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// 防止重复点击
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/OilCurveActivity$2",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				try {
					dialog.show();
					// Steps back from the month the selector shows, not from tempTitle.
					tempTitle = DateUtil.getBeforeMonth(dateSelectView.getTitle());
					String beginTime = null;
					try {
						beginTime = DateUtil.getMonthBeginDate(tempTitle);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					String endTime = null;
					try {
						endTime = DateUtil.getMonthEndDate(tempTitle);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), beginTime, endTime, TApplication.SpNewMobileServiceUrl);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		dateSelectView.setRightListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// 防止重复点击
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/OilCurveActivity$3",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				try {
					dialog.show();
					// Steps forward from the shown month, the same way as the left arrow.
					tempTitle = DateUtil.getAfterMonth(dateSelectView.getTitle());
					String beginTime = null;
					try {
						beginTime = DateUtil.getMonthBeginDate(tempTitle);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					String endTime = null;
					try {
						endTime = DateUtil.getMonthEndDate(tempTitle);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), beginTime, endTime, TApplication.SpNewMobileServiceUrl);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initGetData() {
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// All chart styling and drawing happens here, after the network task has stored
			// workTimeList.
			case GET_CAR_WORK_TIME_SUCCESS:
				mChart.setDescription("");
				mChart.setDrawBorders(true);
				mChart.setGridBackgroundColor(R.color.white);
				mChart.getXAxis().setDrawGridLines(false);
				mChart.getAxisLeft().setAxisMinValue(0);
				mChart.setAlpha(0.8f);
				mChart.setTouchEnabled(true);
				mChart.setDragEnabled(false);
				mChart.setScaleEnabled(false);
				mChart.setPinchZoom(false);
				mChart.getLegend().setEnabled(false);
				setData();
				mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
				mChart.getAxisRight().setEnabled(false);
				mChart.animateX(4000);
				mChart.animateY(3000);
				mChart.animateXY(3000, 3000);
				// 设置最小缩放比例
				mChart.setScaleMinima(0.5f, 1f);
				// 更新
				mChart.invalidate();
				// The selector takes the new title only when isGreaterMonth reports false for
				// tempTitle; the right arrow is enabled only if the following month also passes
				// that check.
				if (!DateUtil.isGreaterMonth(tempTitle)) {
					dateSelectView.setTitle(tempTitle);
					try {
						if (!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))) {
							dateSelectView.setRightEnable(true);
						} else {
							dateSelectView.setRightEnable(false);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// Dismissed again here because onSuccess may have closed the dialog before this
				// message ran, or not at all.
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	private void GetCarWorkTimeListByCarID(final String strCarID, final String strBeginDate, final String strEndDate, final String url) {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				return ReportBiz.GetCarWorkTimeListByCarID(strCarID, strBeginDate, strEndDate, url);
			}

			@Override
			public void onSuccess(ResponseBean data) {
				workTimeList = new ArrayList<CarWorkTimeBean>();
				ListBean listBean = (ListBean) data.getData();
				// The list from the ListBean replaces the empty one created just above.
				workTimeList = (List<CarWorkTimeBean>) listBean.getModelList();
				Message message = new Message();
				message.what = GET_CAR_WORK_TIME_SUCCESS;
				message.obj = strBeginDate;
				handler.sendMessage(message);
				// Dismissed only if still showing, so calling it from both here and handler does
				// no harm.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFail(ResponseBean data) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// On failure the chart and selector keep their previous month and data.
				ToastUtil.showLongToast(TApplication.context, data.getMessage());
			}
		});
	}

	private void setData() {
		ArrayList<String> xVals = new ArrayList<String>();
		// X labels are 1-based positions: a 3-item list gives "1", "2", "3".
		for (int i = 0; i < workTimeList.size(); i++) {
			xVals.add((i + 1) + "");
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < workTimeList.size(); i++) {
			// Each point's y value is the item's oil value at x index i; a BarEntry serves here as
			// a plain Entry.
			yVals1.add(new BarEntry(workTimeList.get(i).getOil(), i));
		}

		// create a dataset
		LineDataSet set1 = new LineDataSet(yVals1, "");
		// 设置为平滑曲线
		set1.setDrawCubic(true);
		// 设置曲线平滑度
		set1.setCubicIntensity(0.2f);
		// 曲线宽度
		set1.setLineWidth(2f);
		// 圈点文字大小
		set1.setValueTextSize(8f);
		// 圈点文字颜色
		set1.setValueTextColor(Color.RED);
		// 设置圈点大小
		set1.setCircleSize(5f);
		// 设置高光时竖线颜色
		set1.setHighLightColor(Color.rgb(244, 117, 117));
		// 设置曲线颜色
		set1.setColor(Color.parseColor("#247eed"));
		// Labels and points both come from workTimeList, so their counts always match.
		LineData data = new LineData(xVals, set1);
		// set data
		mChart.setData(data);
	}
}
