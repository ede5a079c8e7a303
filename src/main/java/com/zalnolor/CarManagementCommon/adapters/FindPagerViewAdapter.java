/*
 * Serves a fixed list of ready-made views as ViewPager pages, adding a page's view to the
 * container when the pager asks for it and removing it when the pager discards that page.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * 加载View数据的适配器
 */

public class FindPagerViewAdapter extends PagerAdapter {

    private ArrayList<View> imageViews;

    public FindPagerViewAdapter(ArrayList<View> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //释放资源
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = imageViews.get(position);
        // A view can have only one parent. Removing it first means a view still attached from an
        // earlier instantiate is not added twice, and removeView does nothing when the view is not
        // a child.
        container.removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == object;
    }
}
