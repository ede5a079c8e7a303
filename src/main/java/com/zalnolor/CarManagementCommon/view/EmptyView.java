/*
 * Empty-state placeholder that inflates a message layout, fills and centres it in this view, and
 * lets callers replace the message text.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;

public class EmptyView extends LinearLayout {

	private Context context;

	// 主View
	private View view_Parent;

	TextView tv_emptyMessage;

	public EmptyView(Context context) {
		super(context);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Inflated without a parent, so its size and centring come from the params built below
		// rather than from the layout XML.
		view_Parent = LayoutInflater.from(context)
				.inflate(R.layout.view_empty, null);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(view_Parent, layoutParams);

		// setEmptyMessage depends on this lookup; if the layout lacks this id the field stays null
		// and setting a message throws.
		tv_emptyMessage = (TextView) view_Parent
				.findViewById(R.id.view_empty_tv_emptyMessage);
	}

	public void setEmptyMessage(String emptyMessage) {
		tv_emptyMessage.setText(emptyMessage);
	}

}
