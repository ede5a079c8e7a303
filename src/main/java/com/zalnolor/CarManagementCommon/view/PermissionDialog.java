/*
 * Inline panel rather than a window, showing a title and a message from one inflated layout.
 * Callers fill it with setMsg and reveal it with show; show and close only switch this view
 * between VISIBLE and GONE, and GONE also frees its layout space.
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

/**
 * 权限弹框
 *
 */
public class PermissionDialog extends LinearLayout {

    Context context;

    // 主View
    private View view_Parent;
    TextView txt_title, txt_content;
    String msg, title;

    public PermissionDialog(Context context) {
        super(context);
        init(context);
    }

    public PermissionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PermissionDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        view_Parent = LayoutInflater.from(context)
                .inflate(R.layout.view_permission, null);
        // Found on the inflated root before it is attached, which works because the lookup
        // searches only that root's own subtree.
        txt_title = view_Parent.findViewById(R.id.view_permission_txt_title);
        txt_content = view_Parent.findViewById(R.id.view_permission_txt_content);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(view_Parent, layoutParams);
    }

    /**
     * Replaces both texts on every call without touching visibility, so show must still be called
     * to make the panel appear.
     */
    public void setMsg(String title, String content) {
        txt_title.setText(title);
        txt_content.setText(content);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void close() {
        this.setVisibility(GONE);
    }
}
