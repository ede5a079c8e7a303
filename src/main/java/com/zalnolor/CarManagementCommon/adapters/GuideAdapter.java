/*
 * Shows a caller-built list of page views as ViewPager pages for a guide flow, handing the page
 * view itself back as each page's key object. instantiateItem attaches a page and wires the button
 * inside it. On the last page, that button writes a preference flag and then opens LoginActivity
 * through IntentUtil. On every other page, it sends a broadcast with a fixed action, so whatever
 * receives that broadcast moves the pager on. destroyItem detaches the same view, and
 * isViewFromObject matches by identity.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 引导页适配器
 */

public class GuideAdapter extends PagerAdapter {

    /**
     * Page views are owned by the caller and indexed directly by pager position.
     */
    private List<View> viewList;
    private Activity activity;

    public GuideAdapter(Activity activity, List<View> viewList){
        this.viewList = viewList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager never asks for any.
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return v == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 puts the new page first among the container's children, so the container-wide
        // findViewById below meets this page's button before those of other attached pages.
        container.addView(viewList.get(position), 0);
        Button btnLogin = (Button) container.findViewById(R.id.guid_txt_login);
        //对Page进行定位，并实现相应的页面跳转，或者页面事件
        Log.d("viewList", "位置：" + position);
        // With three views, position 2 gets the entry button and positions 0 and 1 get the
        // next-page button.
        if(position == viewList.size() - 1){
            btnLogin.setText("立即进入");
            btnLogin.setOnClickListener(new View.OnClickListener() {
                // Created lazily on the first click and kept per listener, so each button's
                // listener has its own proxy state.
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    // 防抖：重复点击时直接返回
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    // The proxy gets this handler's class path, method name and clicked view; a
                    // true result means the click is skipped.
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/GuideAdapter$1",
                            "onClick", new Object[]{view});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // The flag is saved before the login screen is started and this activity
                    // finishes.
                    setGuided();
                    //login
                    IntentUtil.startActivityToTopAndFinish(activity, LoginActivity.class);
                }
            });
        }else{
            btnLogin.setText("下一页");
            btnLogin.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View view) {
                    // 防抖：重复点击时直接返回
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/adapters/GuideAdapter$2",
                            "onClick", new Object[]{view});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // This page does not change the pager itself; the page change is left to the
                    // broadcast's receiver.
                    IntentUtil.sendBroadcast(activity, "com.zalnolor.CarManagementCommon.action.action_to_guide_page");
                }
            });
        }
        // The page view doubles as the key object that isViewFromObject compares against.
        return viewList.get(position);
    }

    /**
     * Stores false under the sp_is_first key in a private preferences file named by sp_version,
     * reading both names from the activity's resources and using the application context for
     * storage.
     */
    private void setGuided(){
        SpUtil spUtil = SpUtil.getSpUtil(TApplication.context, ResourceUtil.getString(activity, R.string.sp_version), Context.MODE_PRIVATE);
        spUtil.putSPValue(ResourceUtil.getString(activity, R.string.sp_is_first), false);
    }

}
