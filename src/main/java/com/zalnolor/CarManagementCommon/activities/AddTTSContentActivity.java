/*
 * Lets the user type one piece of frequently used text and save it to the local database under the
 * current GPS user. The submit button in the toolbar rejects empty input, wraps the text in a
 * TTSContentBean inside a one-element list and passes it to insertTTSContentList. That method runs
 * the insert on DataBaseExecutor, then closes the screen on success or shows the error message on
 * failure.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.TTSContentBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;

public class AddTTSContentActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;
    private EditText edt_content;

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_add_tts_content_toolbar);
        edt_content = (EditText) findViewById(R.id.activity_add_tts_content_edt_content);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_add_tts_content));
        toolbar.setMainLeftArrow(toolbar, this);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainTitleRightText(ResourceUtil.getString(this, R.string.widget_title_submit), new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                String content = edt_content.getText().toString();
                // An empty field is rejected with a toast and nothing is written. Text made only
                // of spaces is not empty and passes.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showLongToast(TApplication.context, "常用文本信息不能为空");
                } else {
                    // The insert API takes a list, so a single bean is wrapped in a one-element
                    // list.
                    ArrayList ttsContentList = new ArrayList();
                    TTSContentBean ttsContent = new TTSContentBean();
                    ttsContent.setTTSContent(content);
                    ttsContentList.add(ttsContent);
                    insertTTSContentList(ttsContentList);
                }

            }
        });
    }

    /**
     * 添加常用文本到本地
     */
    private void insertTTSContentList(final ArrayList<TTSContentBean> ttsContent) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                DataBaseRespon respon = DataBaseUtils.insertTTSContentList(ttsContent, TApplication.userInfoBean.getGpsUserID());
                return respon;
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                ToastUtil.showToast(AddTTSContentActivity.this, "添加成功");
                finish();
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                ToastUtil.showToast(AddTTSContentActivity.this, respon.getMessage());
                Log.e("HomeFragment", "本地修改失败");
            }

        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_tts_content;
    }

}
