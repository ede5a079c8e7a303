/*
 * Shows a modal dialog with cancel, submit and two further texts (txt_xieyi, txt_zhengce) that
 * forward taps to an OnClickListener set after construction. Both constructors run init, which
 * blocks back-button and outside-touch cancelling, sets the content view, and sizes the window to
 * 80% of the screen width. init also adds a window animation and binds the four views. Cancel and
 * submit call their callback and then dismiss the dialog, while the other two only call theirs and
 * leave it open. Without a listener, cancel and submit still close the dialog.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

public class XieYiDialogView extends Dialog {
    private Window window = null;
    private Context context;
    TextView txt_cancle, txt_summit, txt_xieyi, txt_zhengce;
    XieYiDialogView.OnClickListener summitClickListener;

    public XieYiDialogView(Context context) {
        super(context);
        init(context);
    }

    public XieYiDialogView(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        // Back presses and outside taps cannot close the dialog, so only the cancel and submit
        // texts dismiss it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The content must be set before the findViewById calls below, which look up views inside
        // it.
        this.setContentView(R.layout.view_xieyi_dialog);
        window = this.getWindow();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // A 1080-pixel-wide screen gives an 864-pixel-wide dialog.
        int width = (int) (dm.widthPixels * 0.8); // 设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

        txt_cancle = (TextView) findViewById(R.id.view_exam_dialog_txt_cancle);
        txt_summit = (TextView) findViewById(R.id.view_exam_dialog_txt_summit);
        txt_xieyi = (TextView) findViewById(R.id.view_xieyi_dialog_txt_xieyi);
        txt_zhengce = (TextView) findViewById(R.id.view_xieyi_dialog_txt_zhengce);
        widgetListener();
    }


    private void widgetListener() {

        txt_cancle.setOnClickListener(new View.OnClickListener() {
            // Each of the four texts keeps its own debounce proxy, created on its first click.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/XieYiDialogView$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops this tap as a repeat.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The callback runs before dismiss, while the dialog is still showing.
                if (summitClickListener != null) {
                    summitClickListener.cancel();
                }
                dismiss();
            }
        });

        txt_summit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/XieYiDialogView$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (summitClickListener != null) {
                    // Submit follows the same order as cancel: callback first, then dismiss.
                    summitClickListener.ensure();
                }
                dismiss();
            }
        });

        txt_xieyi.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/XieYiDialogView$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // No dismiss follows, so the dialog stays up after this text is tapped.
                if (summitClickListener != null) {
                    summitClickListener.xieyi();
                }
            }
        });

        txt_zhengce.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/XieYiDialogView$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (summitClickListener != null) {
                    summitClickListener.zhengce();
                }
            }
        });
    }



    /**
     * Can be set at any time before a tap, since each click reads this field when it fires.
     */
    public void setSummitClickListener(XieYiDialogView.OnClickListener summitClickListener) {
        this.summitClickListener = summitClickListener;
    }


    /**
     * Receives the four taps: ensure for submit, cancel for cancel, and xieyi and zhengce for the
     * two remaining texts.
     */
    public interface OnClickListener {
        public void ensure();
        public void cancel();
        public void xieyi();
        public void zhengce();
    }
}
