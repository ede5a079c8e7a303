/*
 * A full-screen popup that shows the view_share_pop layout over a semi-transparent dark
 * background. It is focusable and accepts outside touches. widgetListener attaches no handlers, so
 * nothing in the layout is wired here.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.base.BasePopupWindow;

public class SharePopView extends BasePopupWindow {
    private View contentView;
    Context context;

    public SharePopView(Context context) {
        super();
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater
                .inflate(R.layout.view_share_pop, null);
        // setPopConfig must follow the inflation because it passes contentView to setContentView.
        setPopConfig();
        widgetListener();
    }

    @Override
    protected void setPopConfig() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xCC000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    @Override
    protected void widgetListener() {
    }

}
