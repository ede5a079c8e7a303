package com.zalnolor.CarManagementCommon.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 底部导航用的 TabHost：每个 Tab 对应一个 Fragment，切换时用 hide/show，已创建的 Fragment 不会被销毁重建。
 * The layout must hold this view with id android:id/tabhost, containing a TabWidget
 * (android:id/tabs), an empty FrameLayout (android:id/tabcontent) and the real fragment container
 * whose id is passed to setup.
 * clearAllTabs also forgets the tab/fragment pairs, so the tabs can be cleared and built again
 * (MainActivity rebuilds them after login data arrives); a fragment whose tag is added again is
 * reused from the FragmentManager instead of being created a second time.
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    private TabInfo mLastTab;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * TabHost 要求每个 Tab 有内容 View，这里给一个空 View，真正的内容是 Fragment
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public MyFragmentTabHost(Context context) {
        super(context);
        // The super call makes this class TabHost's own listener. The public override below only
        // stores the caller's listener, so switchTab always runs first.
        super.setOnTabChangedListener(this);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTabChangedListener(this);
    }

    /**
     * @param containerId 放置 Fragment 的容器 id
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // super.setup() finds the tabs and tabcontent children, so it must run before any addTab.
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        // This does not replace the internal listener. onTabChanged forwards to l after the
        // fragments are switched.
        mOnTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost needs content for each tab; the real page goes into mContainerId instead.
        tabSpec.setContent(new DummyTabFactory(mContext));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // 重建 Tab 时，同 tag 的 Fragment 仍在 FragmentManager 中，直接复用
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        mTabs.add(info);
        // Adding the first tab makes it current and fires onTabChanged, so mTabs must already hold
        // its info for switchTab to find the tag.
        addTab(tabSpec);
    }

    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        if (mLastTab != null && mLastTab.fragment != null) {
            // Fragments are hidden, not removed, so a rebuilt tab with the same tag finds its
            // fragment again through findFragmentByTag.
            mFragmentManager.beginTransaction().hide(mLastTab.fragment).commitAllowingStateLoss();
        }
        mTabs.clear();
        // After this reset, the next switch hides nothing stale and does not treat the new tab as
        // already shown.
        mLastTab = null;
    }

    @Override
    public void onTabChanged(String tabId) {
        switchTab(tabId);
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private void switchTab(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
                break;
            }
        }
        // An unknown tag, or reselecting the tab already shown, starts no transaction.
        if (newTab == null || mLastTab == newTab) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // A fragment is created only on first selection. Its tag is the tab tag, so later
            // rebuilds can find it.
            newTab.fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), newTab.clss.getName());
            newTab.fragment.setArguments(newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        mLastTab = newTab;
        // Tabs are also rebuilt from broadcasts, which can arrive after the activity state was saved.
        ft.commitAllowingStateLoss();
    }
}
