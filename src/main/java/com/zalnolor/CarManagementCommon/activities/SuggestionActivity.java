/*
 * Collects free-text feedback and submits it for the logged-in user when the toolbar's submit text
 * is tapped. An empty entry only shows a warning toast. Otherwise a background task sends the text
 * with the user ID from TApplication.userInfoBean through SuggestionBiz. On success it shows the
 * server's message and closes the screen; on failure it shows the message and stays open.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.SuggestionBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

/**
 * 描述：意见反馈
 * */

public class SuggestionActivity extends BaseFragmentActivity {

    // Toolbar
    private CustomToolbar toolbar;

    private EditText edt_content;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {
        // Toolbar
        toolbar =  findViewById(R.id.activity_suggestion_tv_toolbar);

        edt_content = findViewById(R.id.activity_suggestion_edt_content);

    }

    @Override
    protected void init() {

        toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_suggestion));
        toolbar.setMainLeftArrow(toolbar, this);
    }

    @Override
    protected void widgetListener() {

        // The submit action is the toolbar's right-hand text, wired here rather than in init.
        toolbar.setMainTitleRightText(ResourceUtil.getString(this, R.string.widget_title_submit), new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per click and captured as final for use inside the background task.
                final String content = edt_content.getText().toString();
                // TextUtils.isEmpty only rejects an empty field; text made only of spaces passes
                // and is sent.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.showLongToast(TApplication.context
                            , ResourceUtil.getString(TApplication.context , R.string.warning_suggest_content_null));
                } else {
                    RequestExecutor.addTask(new BaseTask() {

                        @Override
                        public ResponseBean sendRequest() {
                            ResponseBean responseBean = new ResponseBean();
                            // The user ID is taken from the application-wide user info and sent as
                            // a string along with the text.
                            responseBean = SuggestionBiz.toSuggestion(String.valueOf(TApplication.userInfoBean.getUserID()), content);
                            return responseBean;
                        }

                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
                            // Closing only on success keeps the typed text on screen when the
                            // request fails.
                            SuggestionActivity.this.finish();
                        }

                        @Override
                        public void onFail(ResponseBean responseBean) {
                            ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
                        }
                    });
                }

            }
        });

    }
}
