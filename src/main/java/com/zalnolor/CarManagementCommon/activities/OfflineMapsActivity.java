/*
 * Shows offline-map management as two swipeable tabs, download management and a city list. A
 * ViewPager holds the two fragments, and a MagicIndicator tab strip with a triangle marker is
 * bound to that pager. The tab titles come from CHANNELS, in the same order as the fragments. A
 * broadcast with the action_to_offline_down action switches the pager back to the download tab.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.AssistantTitleAdapter;
import com.zalnolor.CarManagementCommon.fragment.offlinemaps.AmapOfflineDownloadFragment;
import com.zalnolor.CarManagementCommon.fragment.offlinemaps.CityListFragment;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class OfflineMapsActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    private ViewPager pager;
    private List<Fragment> listFragment;
    private AssistantTitleAdapter adapter;

    private AmapOfflineDownloadFragment offlineDownloadFragment;
    private CityListFragment cityListFragment;

    /**
     * Index i of this array labels fragment i in listFragment, so the two must keep the same
     * length and order.
     */
    private final String[] CHANNELS = new String[]{"下载管理", "城市列表"};

    private List<String> mDataList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_offline_maps;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_offline_maps_toolbar);
        pager = (ViewPager) findViewById(R.id.activity_offline_maps_pager);

    }

    @Override
    protected void init() {

        toolbar.setMainTitle("离线地图");
        // The fragment list is built before setMagicIndicator, because the navigator adapter reads
        // it for the tab count and titles.
        setListFragment();
        setMagicIndicator();
        pager.setCurrentItem(0);
        adapter = new AssistantTitleAdapter(getSupportFragmentManager(), listFragment);
        pager.setAdapter(adapter);
    }


    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }

    private void setListFragment() {

        listFragment = new ArrayList<>();
        offlineDownloadFragment = new AmapOfflineDownloadFragment();
        cityListFragment = new CityListFragment();
        listFragment.add(offlineDownloadFragment);
        listFragment.add(cityListFragment);

        // Arrays.asList returns a fixed-size view over CHANNELS, so titles cannot be added or
        // removed through mDataList.
        mDataList = Arrays.asList(CHANNELS);
    }


    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds this action to the base class's filter so that onReceive gets it.
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_to_offline_down");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_to_offline_down")) { // 切换页面
            pager.setCurrentItem(0);
        }
    }

    private void setMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.activity_offline_maps_magic_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // setAdjustMode(true) gives each title an equal share of the strip width. The pivot keeps
        // the selected tab about 15% from the left when the strip scrolls.
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the fragment list, and getTitleView indexes mDataList with
                // the same index, so both lists must be the same size.
                return listFragment == null ? 0 : listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                // Tapping a title selects its page. Swipes are reflected back in the indicator
                // through ViewPagerHelper.bind.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator triangularPagerIndicator = new TriangularPagerIndicator(context);
                triangularPagerIndicator.setLineColor(Color.parseColor("#247eed"));
                return triangularPagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable built with no colour is transparent, so each divider is only an empty 5
        // dp gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(OfflineMapsActivity.this, 5);
            }
        });
        // Binding forwards the pager's scroll and selection events to the indicator, keeping the
        // triangle and highlighted title in step with swipes.
        ViewPagerHelper.bind(magicIndicator, pager);
    }
}
