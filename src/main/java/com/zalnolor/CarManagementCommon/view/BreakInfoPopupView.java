/*
 * Small wrap-content popup with two text options; a tap on either is passed to the supplied
 * BreakInfoTypeInterface, and then the popup closes. The constructor inflates the popup layout,
 * makes it focusable and closable by an outside touch with a transparent background, and then
 * wires the listeners in findViewByID. If the callback is null, both options do nothing and the
 * popup stays open.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class BreakInfoPopupView extends PopupWindow {

    TextView txt_unOnLine;
    TextView txt_unLocation;

    private final View view;
    private Context mContext;
    private BreakInfoTypeInterface breakInfoType;
    ArrayList<AlarmNumberInfoBean> data;
    public BreakInfoPopupView(Context mContext, BreakInfoTypeInterface breakInfoType ) {
        super();
        this.data=data;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_break_info_popup, null);
        this.mContext=mContext;
        this.setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Alpha 0 makes the background fully transparent, so nothing behind the small popup is
        // dimmed.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.breakInfoType=breakInfoType;
        // Runs last; the listeners read breakInfoType when clicked, not when they are created.
        findViewByID(view);
    }

    private void findViewByID(View view) {
        txt_unOnLine       = (TextView)view.findViewById(R.id.view_break_info_popup_txt_unOnLine);
        txt_unLocation      = (TextView)view.findViewById(R.id.view_break_info_popup_txt_unLocation);
        txt_unOnLine.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // swallow repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/view/BreakInfoPopupView$1", "onClick", new Object[]{v}))) {
                    return;
                }
                // Closes only when a callback exists, and only after it has run.
                if(breakInfoType!=null){
                    breakInfoType.unOnLine();
                    dismiss();
                }
            }
        });
        txt_unLocation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // swallow repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/view/BreakInfoPopupView$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Same rule as the other option: call first, then dismiss, and do nothing when
                // there is no callback.
                if(breakInfoType!=null){
                    breakInfoType.unLocation();
                    dismiss();
                }
            }
        });
    }


    /**
     * Implementers get one call per accepted tap, made before the popup is dismissed.
     */
    public interface  BreakInfoTypeInterface{
        void unOnLine();
        void unLocation();
    }

}
