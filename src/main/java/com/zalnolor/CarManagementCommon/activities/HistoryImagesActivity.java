/*
 * Shows a vehicle's images on two swipeable pages, a live-image PhotographFragment and a
 * HistoryImageFragment, inside a ViewPager with a MagicIndicator tab strip above it. initGetData
 * reads the vehicle as a CarThreadBean from the intent. init passes that bean to the history
 * fragment and uses its getCarMark value as the toolbar title, so initGetData must already have
 * run when init executes. init builds the fragment list before the indicator and the TabAdapter,
 * and then ViewPagerHelper binds the indicator to the pager so swipes and tab taps stay in step.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.TabAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.fragment.historyimage.HistoryImageFragment;
import com.zalnolor.CarManagementCommon.fragment.historyimage.PhotographFragment;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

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

/**
 * 历史图像--图像显示
 */

public class HistoryImagesActivity extends BaseFragmentActivity {

    //顶部标题
    private CustomToolbar viewTitle;
    // 图像显示页面控件
    private PhotographFragment photographFragment;//实时图像显示页面
    private HistoryImageFragment historyImageFragment;//历史图像显示页面
    private List<Fragment> listFragment;//实时图像跟历史图像数据集合--可滑动切换显示
    private TabAdapter adapter;//页面数据适配器

    private ViewPager vp;//视图

    /**
     * Titles are matched to pages by position. getTitleView looks up mDataList.get(index) for
     * every index below getCount, so this array needs at least as many entries as listFragment.
     */
    private final String[] CHANNELS = new String[]{"实时图像", "历史图像"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    //车辆信息
    private CarThreadBean carThreadBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_historical_lmages;
    }

    @Override
    protected void findViews() {
        viewTitle = (CustomToolbar) findViewById(R.id.activity_historical_images_viewTitle);
        //显示列表
        vp = (ViewPager) findViewById(R.id.activity_historical_images_vp_content);
    }

    @Override
    protected void init() {
        //获取切换内容视图
        setListFragment();
        //设置标签指示器
        setMagicIndicator();

        //设置切换内容视图适配器
        adapter = new TabAdapter(getSupportFragmentManager(), listFragment);
        // The adapter is given the list built by setListFragment, so page 0 is the live view and
        // page 1 is the history view.
        vp.setAdapter(adapter);

        //标题
        this.viewTitle.setMainLeftArrow(viewTitle, this);
        // carThreadBean comes only from initGetData; if it is still null here, getCarMark throws.
        this.viewTitle.setMainTitle(carThreadBean.getCarMark());
    }

    @Override
    protected void initGetData() {
        // The extra's key is resolved from string resources, so the sender must use the same
        // intent_carThread_key string.
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(this, R.string.intent_carThread_key));
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化切换内容视图数据
     */
    private void setListFragment() {
        // A new list is created on each call, so calling the method again replaces both fragments
        // rather than adding more pages.
        listFragment = new ArrayList<>();
        photographFragment = new PhotographFragment();//实时图像显示
        historyImageFragment = new HistoryImageFragment();//历史图像显示
        //传递信息
        historyImageFragment.setCarThreadBean(carThreadBean);
        // The order of adding sets the page order and must follow CHANNELS: index 0 is "实时图像" and
        // index 1 is "历史图像".
        listFragment.add(photographFragment);
        listFragment.add(historyImageFragment);
    }

    private void setMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.activity_historical_images_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of letting
        // them scroll, and the pivot sets where a selected title sits when scrolling applies.
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the list has not been built yet, so the navigator then shows no
                // titles instead of throwing.
                return listFragment == null ? 0 : listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    // Each title gets its own listener and proxy, so rapid repeat taps are
                    // filtered separately for each title.
                    private ClickMethodProxy clickProxy;

                    @Override
                    public void onClick(View v) {
                        // 防止重复点击
                        if (clickProxy == null) {
                            clickProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/HistoryImagesActivity$1$1",
                                "onClick", new Object[]{v});
                        if (clickProxy.onClickProxy(param)) {
                            return;
                        }
                        // The index is captured as final from getTitleView, so tapping the second
                        // title always jumps to page 1.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A blue triangle marks the selected title and follows the pager's scroll position
                // once the two are bound.
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                indicator.setLineColor(Color.parseColor("#247eed"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles. With two titles that gives a single gap whose width
        // comes from getIntrinsicWidth.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable built with no colour is transparent, so the divider adds 5 dp of empty
        // space rather than a visible line.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(HistoryImagesActivity.this, 5);
            }
        });
        // Binding makes the indicator follow the pager's scroll and page changes. The title click
        // listeners handle the other direction by calling setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, vp);
    }
}
