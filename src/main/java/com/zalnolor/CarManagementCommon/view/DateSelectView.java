/*
 * Header bar with a left control, a right control and a tappable title, built by inflating one
 * layout and exposing click hooks and title text. Every constructor runs init, which inflates the
 * layout, attaches it and looks up the children, so the setters depend on those lookups.
 * setRightEnable both disables the right control and hides its arrow. showInput raises or lowers
 * the soft keyboard for whatever view has focus in the hosting Activity.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;

public class DateSelectView extends RelativeLayout {

	/**
	 * Kept only for showInput, which casts it to Activity.
	 */
	private Context context;

	// 主View
	private View view_Parent;
	// 左按钮
	private View view_LeftBtn;
	// 右按钮
	private View view_RightBtn;
	// 左箭头
	private ImageView imgvLeft;
	// 右箭头
	private ImageView imgvRight;
	// 标题
	public Button txt_Title;

	public DateSelectView(Context context) {
		super(context);
		init(context);
	}

	public DateSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DateSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		view_Parent = LayoutInflater.from(context).inflate(
				R.layout.view_date_select, null);
		// The layout was inflated with a null parent, so its root's XML layout params are dropped
		// and it gets RelativeLayout's default wrap-content params here.
		addView(view_Parent);

		view_LeftBtn = view_Parent.findViewById(R.id.view_date_select_left);
		view_RightBtn = view_Parent.findViewById(R.id.view_date_select_right);
		imgvLeft = (ImageView) view_Parent
				.findViewById(R.id.view_date_select_imgvLeft);
		imgvRight = (ImageView) view_Parent
				.findViewById(R.id.view_date_select_imgvRight);
		// Looked up as a Button, so the view with this id in the layout must be a Button or the
		// cast throws.
		txt_Title = (Button) view_Parent.findViewById(R.id.txt_currentDate);
	}

	public void setLeftListener(View.OnClickListener listener) {
		view_LeftBtn.setOnClickListener(listener);
	}

	public void setRightListener(View.OnClickListener listener) {
		view_RightBtn.setOnClickListener(listener);
	}

	public void setTitleListener(View.OnClickListener listener) {
		txt_Title.setOnClickListener(listener);
	}

	public void setTitle(CharSequence str) {
		// Forces the title visible on every call, whatever visibility it had before.
		txt_Title.setVisibility(View.VISIBLE);
		txt_Title.setText(str);
	}

	public String getTitle() {
		return txt_Title.getText().toString();
	}

	/**
	 * Disabling also removes the arrow with GONE, so it takes no space; enabling brings it back.
	 */
	public void setRightEnable(boolean enable) {
		view_RightBtn.setEnabled(enable);
		if (enable) {
			imgvRight.setVisibility(View.VISIBLE);
		} else {
			imgvRight.setVisibility(View.GONE);
		}
	}

	public void showInput(boolean show) {
		// Any exception is caught and ignored, so the call silently does nothing, for example when
		// context is not an Activity or, on the hide path, when getCurrentFocus returns null.
		try {
			if (show) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(((Activity) context).getCurrentFocus(), 0);
			} else {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((Activity) context)
						.getCurrentFocus().getApplicationWindowToken(), 0);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 返回标题对象
	 */
	public TextView getTextViewTitle() {
		return txt_Title;
	}
}
