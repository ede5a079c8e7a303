/*
 * Shows a themed dialog with a single-date picker and an exit button that the user cannot dismiss
 * by back key or outside touch. init loads the layout, opens the picker on the year and month from
 * DateUtil, and wires the exit button; setDate then forwards each picked date to a caller's
 * listener.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.DateUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class DataDilogView extends Dialog {
	private Context context;
	private DatePicker datePicker;
    private Window window = null;
	/**
	 * Equals the date picker's view id; it is passed as the which argument of onDatePicked.
	 */
	public static final int ID_BUTTON_SKIP = R.id.view_data_dilog_DatePicker;
	private Button btn_exit;
	public DataDilogView(Context context) {
		super(context,R.style.dialog_style);
		this.init(context);
	}

	public DataDilogView(Context context, int theme) {
		super(context, theme);
		this.init(context);
	}

	protected DataDilogView(Context context, boolean cancelable,
							DialogInterface.OnCancelListener cancelListener) {
		// init then calls setCancelable(false), so the cancelable argument given here does not
		// stay in effect.
		super(context, cancelable, cancelListener);
		this.init(context);
	}

	protected void init(Context context){
		this.context = context;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		// Must precede the findViewById calls below, which search this content view.
		this.setContentView(R.layout.view_data_dilog);
        this.window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		datePicker = (DatePicker) findViewById(R.id.view_data_dilog_DatePicker);
		btn_exit = (Button) findViewById(R.id.view_data_dilog_btnExit);

		// Integer.parseInt throws NumberFormatException if DateUtil returns a non-numeric year or
		// month string.
		datePicker.setDate(Integer.parseInt(DateUtil.getYearDate()),Integer.parseInt(DateUtil.getMonthDate()));
		datePicker.setMode(DPMode.SINGLE);

		widgetListener();
	}

	private void widgetListener() {
		btn_exit.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// debounce: ignore repeated clicks
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/DataDilogView$1",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}
				dismiss();
			}
		});
	}

	
	/**
	 * Until this is called, picked dates are not reported; the listener always gets a null obj.
	 */
	public void setDate(final DataDilogView.OnClickListener mOnClickListener){
		datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
			@Override
			public void onDatePicked(String date) {
				mOnClickListener.onDatePicked(DataDilogView.this,ID_BUTTON_SKIP,null,date);
			}
		});
	}
	
	public interface OnClickListener {
		public void onDatePicked(DataDilogView dialog, int which, Object obj,String date);
	}
}
