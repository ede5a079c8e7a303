/*
 * Shows a full-width popup listing alarm figures per car. The constructor inflates
 * view_warn_report_popup, configures the window, binds the views and then fills three text fields
 * from the given list, one comma-separated value per bean in list order. The refresh button hands
 * the request to the WarnReportInterface callback, and the close button dismisses the popup; each
 * button has its own click debounce.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class WarnReprotPopupView extends PopupWindow {
    private final View view;
    Button btn_refresh,btn_close;
    TextView txt_carMarks,txt_alterCount,txt_dealCount;
    private Context mContext;
    private WarnReportInterface custominterface;
    /**
     * Read only by setData, which runs once from the constructor, so later changes to this list
     * are not shown.
     */
    ArrayList<AlarmNumberInfoBean> data;
    /**
     * Callback fired by the refresh button; the popup does not reload its own text.
     */
    public interface WarnReportInterface {
        void refreshData();
    }

    public WarnReprotPopupView(Context mContext, WarnReportInterface custominterface,ArrayList<AlarmNumberInfoBean> data) {
        super();
        this.data=data;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_warn_report_popup, null);

        this.mContext=mContext;
            this.setContentView(view);
            // 设置弹出窗体的宽和高
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可获取焦点
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            // 实例化一个颜色，透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);

        this.custominterface=custominterface;
        // Views are bound before setData because setData writes into the text views.
        findViewByID(view);
        setData();
    }
    private void setData() {
        // Null or empty data leaves the text views as the layout defines them.
        if (data==null || data.size()<=0){
            return;
        }else{
            String carMarks="";
            String alterCount="";
            String dealCount="";
            // For beans A (3 alarms, 1 handled) and B (5, 2), the loop builds A,B, then 3,5, then
            // 1,2, each with a trailing comma that the checks below remove.
            for (int i = 0; i < data.size(); i++) {
                carMarks=carMarks+data.get(i).getCarMark()+",";
                alterCount=alterCount+data.get(i).getAlarmNumber()+",";
                dealCount=dealCount+data.get(i).getAlarmHandleNumber()+",";
            }
            if (carMarks.length()>0){
                carMarks=carMarks.substring(0,carMarks.length()-1);
            }

            if (alterCount.length()>0){
                alterCount=alterCount.substring(0,alterCount.length()-1);
            }

            if (dealCount.length()>0){
                dealCount=dealCount.substring(0,dealCount.length()-1);
            }
                txt_carMarks.setText(carMarks);
                txt_alterCount.setText(alterCount);
                txt_dealCount.setText(dealCount);
        }
    }
    private void findViewByID(View view) {
        txt_carMarks = (TextView)view. findViewById(R.id.view_warn_report_popup_txt_carMarks);
            txt_alterCount = (TextView)view. findViewById(R.id.view_warn_report_popup_txt_alterCount);
            txt_dealCount = (TextView)view. findViewById(R.id.view_warn_report_popup_txt_dealCount);

        btn_refresh = (Button) view.findViewById(R.id.view_warn_report_popup_btn_refresh);
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                // Each button keeps its own proxy, created on its first click, so debouncing one
                // does not block the other.
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // 防抖处理
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/WarnReprotPopupView$1",
                            "onClick", new Object[]{v});
                    // A true result drops the click as a repeat.
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // With no callback, the refresh button does nothing.
                    if (custominterface != null) {
                        custominterface.refreshData();
                    }
                }
            });

        btn_close = (Button) view.findViewById(R.id.view_warn_report_popup_btn_close);
            btn_close.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // 防抖处理
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/WarnReprotPopupView$2",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // Dismisses without calling the callback.
                    WarnReprotPopupView.this.dismiss();
                }
            });
    }
}
