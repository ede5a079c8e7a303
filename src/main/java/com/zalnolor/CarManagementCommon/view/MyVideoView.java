/*
 * LinearLayout whose only constructor inflates a layout into view_Parent and then runs the
 * findViewByID and init steps in order.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.CarManagementCommon.R;

public class MyVideoView extends LinearLayout {
    private View view_Parent;

    public MyVideoView(Context context) {
        super(context);
        // Inflation runs first so that the later steps can use view_Parent.
        setContentView(context);
        findViewByID();
        init();
    }

    private void setContentView(Context context) {
        view_Parent = LayoutInflater.from(context)
                .inflate(R.layout.view_my_search, null);
    }

    private void findViewByID() {

    }

    private void init() {

    }
}
