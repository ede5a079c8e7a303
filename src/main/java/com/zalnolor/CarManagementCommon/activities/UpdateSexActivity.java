/*
 * Shows a single text field in a TitleView screen that has a back button and a "保存" save button.
 * init fills the field from the global user info. A save click first passes through a click proxy
 * that can drop it. If it is not dropped and the field is empty, a toast prompts the user to pick
 * a value.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.view.TitleView;
import com.ixrafen.debounce.lib.MethodHookParam;

public class UpdateSexActivity extends BaseFragmentActivity {

    EditText etSex;
    TitleView viewTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_sex;
    }

    @Override
    protected void findViews() {
        viewTitle = (TitleView) findViewById(R.id.activity_update_sex_viewTitle);
        etSex = (EditText) findViewById(R.id.activity_update_sex_etSex);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        etSex.setText(TApplication.userInfoBean.getNickName());
    }

    @Override
    protected void widgetListener() {
        // Sets up the title view's back button; the save button is added next.
        viewTitle.setBackBtn();
        viewTitle.setRightBtn("保存", new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and reused for later clicks of this
                // button.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/UpdateSexActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click ends here without checking the field.
                if (clickProxy.onClickProxy(param))
                    return;

                // The check only looks at length, so any non-empty text, including spaces, passes
                // it.
                if (!(etSex.getText().toString().length() > 0)) {
                    ToastUtil.showToast(UpdateSexActivity.this, "请选择性别");
                }
            }
        });
    }
}
