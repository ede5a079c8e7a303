package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页轮播图的 ViewPager。
 * The banner sits in the home page's scrolling list header: once a drag turns out to be
 * horizontal, the parent is asked not to intercept, so the list does not take the swipe away from
 * the banner; a vertical drag is left to the list.
 */
public class MyViewPager extends ViewPager {

    private float downX;
    private float downY;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each MOVE compares its total offset from this DOWN point, not the step since the
                // previous event.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时不让父控件拦截
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    // Once set, the parent stays blocked for the rest of this gesture, even if the
                    // drag later turns vertical. The parent clears the flag on the next DOWN.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so ViewPager still does its own paging.
        return super.dispatchTouchEvent(ev);
    }
}
