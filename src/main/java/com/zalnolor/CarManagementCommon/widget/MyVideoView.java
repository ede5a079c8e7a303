/*
 * Measures through getDefaultSize: an AT_MOST or EXACTLY spec yields the spec size. Only an
 * UNSPECIFIED spec falls back to the view's current width or height, which is 0 before its first
 * layout.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

// 按父布局给出的尺寸测量，不按视频比例
public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = getDefaultSize(this.getWidth(), widthMeasureSpec);
        int height = getDefaultSize(this.getHeight(), heightMeasureSpec);
        //设置view的宽度和高度
        setMeasuredDimension(width, height);
    }

}
