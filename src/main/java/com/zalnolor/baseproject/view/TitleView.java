/*
 * A horizontal title bar built in code: a hidden back label on the left, a weighted zero-size
 * spacer that pushes the next child to the right edge, and a hidden right label. Each setter
 * reveals its label and attaches a click handler.
 */
package com.zalnolor.baseproject.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回按钮，右边可设置文字按钮
 */
public class TitleView extends LinearLayout {

	private final TextView btn_back;
	private final TextView btn_right;

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		// Converts 12 dp to pixels, e.g. 36 px at density 3.0, and uses it on all four sides.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		btn_back = new TextView(context);
		btn_back.setText("返回");
		btn_back.setVisibility(GONE);
		addView(btn_back);
		View space = new View(context);
		addView(space, new LayoutParams(0, 0, 1));
		btn_right = new TextView(context);
		btn_right.setVisibility(GONE);
		addView(btn_right);
	}

	/**
	 * 显示返回按钮，点击关闭所在的Activity
	 */
	public void setBackBtn() {
		btn_back.setVisibility(VISIBLE);
		// The cast requires the view's context to be an Activity; the click finishes that
		// Activity.
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});
	}

	/**
	 * 显示右边按钮
	 */
	public void setRightBtn(String text, OnClickListener listener) {
		btn_right.setText(text);
		btn_right.setVisibility(VISIBLE);
		btn_right.setOnClickListener(listener);
	}
}
