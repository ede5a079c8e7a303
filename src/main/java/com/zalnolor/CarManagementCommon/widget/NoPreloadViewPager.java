package com.zalnolor.CarManagementCommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页使用的 ViewPager。
 * androidx ViewPager cannot go below one off-screen page on each side (a smaller limit is raised
 * to 1), so this keeps ViewPager's default, smallest limit: only the current page and its
 * neighbours are built at a time.
 */
public class NoPreloadViewPager extends ViewPager {

    /**
     * Both constructors only pass through, and setOffscreenPageLimit is never called, so the
     * default limit of one page per side applies.
     */
    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
