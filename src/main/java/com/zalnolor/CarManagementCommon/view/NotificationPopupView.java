/*
 * Popup for alarm notifications with one mark-all-read action, passed on to a ReadTypeInterface
 * supplied at construction. The constructor inflates the content, sizes the window to it, makes it
 * focusable and closable by an outside touch, then wires the button. A click goes through a lazily
 * created ClickMethodProxy first; if the proxy returns true the click is dropped, otherwise
 * allRead runs and the popup closes. With a null callback, clicks have no effect and the popup
 * stays open.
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

/**
 * 报警信息弹框
 *
 */
public class NotificationPopupView extends PopupWindow {
    private final View view;
    private Context mContext;
    TextView txt_allRead;
    ArrayList<AlarmNumberInfoBean> data;
    private NotificationPopupView.ReadTypeInterface readTypeInterface;

    public NotificationPopupView(Context mContext, NotificationPopupView.ReadTypeInterface readTypeInterface) {
        view = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_notification_popup, null);
        this.mContext = mContext;
        setContentView(view);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 点击外面消失
        setOutsideTouchable(true);
        // 刷新状态
        update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        this.readTypeInterface = readTypeInterface;
        findViewByID(view);
    }

    private void findViewByID(View view) {
        // If the layout lacks this id the lookup yields null and the next line throws.
        txt_allRead = (TextView) view.findViewById(R.id.view_break_info_popup_txt_allRead);
        txt_allRead.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    // Created once and reused for every later click on this button.
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/NotificationPopupView$1",
                        "onClick", new Object[]{v});
                // Returning here skips both allRead and dismiss.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (readTypeInterface != null) {
                    readTypeInterface.allRead();
                    dismiss();
                }
            }
        });
    }

    /**
     * Implemented by the host; allRead runs once per accepted click, before the popup dismisses
     * itself.
     */
    public interface ReadTypeInterface {
        void allRead();
    }

}
