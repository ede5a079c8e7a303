/*
 * Lets the user enter a duration and pick its unit, converts it to whole minutes, and opens
 * BreakInfoDetailActivity with that minute count in a bundle. The toolbar's right "查询" (query)
 * text runs the checks and the conversion. Tapping the unit label opens a dialog whose choice is
 * stored in result and read on the next query. The unit starts as hours (result 1), and findViews
 * must have assigned the views before initGetData attaches the listeners.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class BreakInfoActivity extends BaseFragmentActivity {

    CustomToolbar Toolbar;
    EditText et_time;
    TextView txt_unit;//时间单位
    @Override
    protected int getContentViewId() {
        return R.layout.activity_break_info;
    }

    @Override
    protected void initGetData() {
        Toolbar.setMainTitleRightText("查询",new CustomToolbar.TitleRightTextClickListener(){
            @Override
            public void onClick(View view) {

                // Empty input, text that Integer.parseInt rejects, and a minute total that does
                // not fit in an int all end in the same "please enter query time" toast, with no
                // navigation.
                if(et_time.getText().toString().length()>0) {
                    long time;
                    try {
                        time = Integer.parseInt(et_time.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(BreakInfoActivity.this,"请输入查询时间");
                        return;
                    }
                    // 换算为分钟
                    if (result == 0) {
                        time = 24 * time;
                        time = 60 * time;
                    } else if (result == 1) {
                        time = 60 * time;
                    }
                    // The math is done in a long so overflow can be caught here: 1500000 days
                    // becomes 2160000000 minutes, which is above Integer.MAX_VALUE, so the
                    // narrowing cast changes the value and the query is refused.
                    if ((int) time != time) {
                        ToastUtil.showToast(BreakInfoActivity.this,"请输入查询时间");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The key comes from a string resource that BreakInfoDetailActivity reads back
                    // with getInt under the same resource.
                    bundle.putInt(ResourceUtil.getString(BreakInfoActivity.this, R.string.bundle_min_key), (int) time);
                    IntentUtil.startActivity(BreakInfoActivity.this, BreakInfoDetailActivity.class, bundle);
                }else{
                    ToastUtil.showToast(BreakInfoActivity.this,"请输入查询时间");
                }
            }
        });

        Toolbar.setMainLeftArrow(Toolbar,this);
        txt_unit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/ReportCompanyFragmentActivities/BreakInfoActivity$2", "onClick", new Object[]{view});
                // When the proxy reports true, the click is swallowed and no unit dialog opens.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showDialog();

            }
        });

    }

    /**
     * Selected unit index: 0 days, 1 hours, 2 minutes. The default of 1 means input is treated as
     * hours until the user picks a unit.
     */
    int result=1;
    private void showDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("选择时间单位");
        final String[] unit=new String[]{"天","小时","分钟"};
        builder.setItems(unit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, so result and the label text stay in step with the
                // order of the unit array.
                result=which;
                txt_unit.setText(unit[which]);
            }
        });
        builder.show();
    }

    @Override
    protected void findViews() {
        Toolbar=(CustomToolbar)findViewById(R.id.activity_break_info_Toolbar);
        txt_unit=(TextView)findViewById(R.id.activity_break_info_txt_unit);
        et_time=(EditText)findViewById(R.id.activity_break_info_et_time);
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(BreakInfoActivity.this,R.string.title_break_info));
    }

    @Override
    protected void widgetListener() {

    }
}
