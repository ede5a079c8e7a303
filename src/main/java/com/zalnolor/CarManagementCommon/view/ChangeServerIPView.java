/*
 * Shows a full-screen, dimmed popup that offers three server-IP actions (change, update, delete)
 * plus a cancel row. The constructor inflates the layout, looks up the rows, applies window
 * settings in setPopConfig, then wires clicks in widgetListener; that order matters because both
 * steps use the views found first. Each action click is first passed to its own ClickMethodProxy,
 * then closes the popup and forwards to the optional OnClickServerIpListener. The change row can
 * be hidden with setChangeTextVisibility.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.base.BasePopupWindow;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ChangeServerIPView extends BasePopupWindow {
    Context context;
    private TextView txt_change_bind,txt_update_bind,txt_delete_bind;
    private LinearLayout ll_cancel;
    private View contentView;
    /**
     * Read at click time, so a listener set after construction still takes effect; while null, an
     * action click only closes the popup.
     */
    private OnClickServerIpListener onClickServerIpListener;

    public ChangeServerIPView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_ size attributes are not applied; the
        // popup's size comes from setWidth and setHeight in setPopConfig.
        contentView = inflater.inflate(R.layout.view_change_server_ip, null);

        txt_change_bind = (TextView) contentView.findViewById(R.id.txt_change_bind);
        txt_update_bind = (TextView) contentView.findViewById(R.id.txt_update_bind);
        txt_delete_bind = (TextView) contentView.findViewById(R.id.txt_delete_bind);
        ll_cancel = (LinearLayout) contentView.findViewById(R.id.ll_cancel);

        // Must run after the findViewById calls above: setPopConfig needs contentView and
        // widgetListener needs the four row views.
        setPopConfig();
        widgetListener();
    }

    @Override
    protected void setPopConfig() {
        this.setContentView(contentView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A focusable PopupWindow receives key events, so the back key closes it.
        this.setFocusable(true);
        // ARGB colour: alpha 0xCC is 204 of 255, roughly 80% opaque black, which dims the screen
        // behind the full-size popup.
        ColorDrawable dw = new ColorDrawable(0xCC000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
    }

    @Override
    protected void widgetListener() {
        txt_change_bind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // debounce: ignore repeated clicks
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/ChangeServerIPView$1",
                        "onClick", new Object[]{v});
                // When onClickProxy returns true the click stops here: the popup stays open and no
                // callback fires.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The popup is dismissed before the callback, so the listener runs with this
                // window already closed and can open another screen or dialog.
                dismiss();
                if (onClickServerIpListener != null){
                    onClickServerIpListener.changeServerIpListener();
                }
            }
        });

        txt_update_bind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/ChangeServerIPView$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
                if (onClickServerIpListener != null){
                    onClickServerIpListener.updateServerIpListener();
                }
            }
        });

        txt_delete_bind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/ChangeServerIPView$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
                if (onClickServerIpListener != null){
                    onClickServerIpListener.deleteServerIpListener();
                }
            }
        });

        // Cancel only dismisses; it never calls the listener.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/ChangeServerIPView$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });
    }

    public interface OnClickServerIpListener{
        void changeServerIpListener();
        void updateServerIpListener();
        void deleteServerIpListener();
    }

    public void setServerIpListener(OnClickServerIpListener onClickServerIpListener){
        this.onClickServerIpListener = onClickServerIpListener;
    }

    /**
     * GONE removes the change row from layout so the other rows close up; it is the only row that
     * can be hidden this way.
     */
    public void setChangeTextVisibility(boolean isChange){
        if(isChange){
            txt_change_bind.setVisibility(View.VISIBLE);
        }else {
            txt_change_bind.setVisibility(View.GONE);
        }
    }

}
