/*
 * Popup menu with three actions (history pictures, history video and stop playback), each passed
 * on to a ReadTypeInterface supplied at construction. The constructor inflates the content, sizes
 * the window to it, makes it focusable and closable by an outside touch, then wires the buttons.
 * Each click first goes through that button's own lazily created ClickMethodProxy; when the proxy
 * returns true the click is dropped, otherwise the matching callback runs and the popup dismisses
 * itself. With a null callback, clicks do nothing and the popup stays open.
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
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 更多视频功能弹框
 *
 */
public class MoreVideoFunctionView extends PopupWindow {
    /**
     * Root of the popup content, set once in the constructor.
     */
    private final View view;
    private Context mContext;
    TextView txt_historyPic, txt_historyVideo;
    private MoreVideoFunctionView.ReadTypeInterface readTypeInterface;

    public MoreVideoFunctionView(Context mContext, MoreVideoFunctionView.ReadTypeInterface readTypeInterface) {
        view = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_more_video_function, null);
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
        // The listeners read readTypeInterface when clicked, not when wired, so a later change to
        // the field would take effect.
        findViewByID(view);
    }

    private void findViewByID(View view) {
        txt_historyPic = (TextView) view.findViewById(R.id.view_more_video_function_txt_historyPic);//历史图片
        txt_historyVideo = (TextView) view.findViewById(R.id.view_more_video_function_txt_historyVideo);//历史视频
        // Held only in this local, because only its own listener refers to it.
        TextView stopVideo_pop = view.findViewById(R.id.stopVideo);
        stopVideo_pop.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and reused on later clicks of this button only; each
            // button keeps a separate proxy.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The label string and method name identify this listener to the proxy, and each
                // of the three listeners passes a different label.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/MoreVideoFunctionView$1",
                        "onClick", new Object[]{view});
                // True means the proxy rejects this click, and returning skips both the callback
                // and dismiss.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // dismiss sits inside the null check, so without a callback the popup stays open.
                if (readTypeInterface != null) {
                    readTypeInterface.stopPlay();
                    dismiss();
                }
            }
        });
        txt_historyPic.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/MoreVideoFunctionView$2",
                        "onClick", new Object[]{v});
                // Same rejection rule as the stop button: a true result skips historyPic and
                // dismiss.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (readTypeInterface != null) {
                    readTypeInterface.historyPic();
                    dismiss();
                }
            }
        });
        txt_historyVideo.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/MoreVideoFunctionView$3",
                        "onClick", new Object[]{v});
                // A true result skips historyVideo and dismiss.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (readTypeInterface != null) {
                    readTypeInterface.historyVideo();
                    dismiss();
                }
            }
        });
    }

    /**
     * Implemented by the host; each method runs once per accepted click, just before the popup
     * closes.
     */
    public interface ReadTypeInterface {
        void historyPic();

        void historyVideo();

        void stopPlay();
    }

}
