/*
 * Shows a car's track screen, with a two-tab pager for a custom time range and for start/stop
 * records, under a toolbar titled with the car's mark. initGetData reads the car from the intent,
 * and init relies on that having happened first. init then builds the fragment list and the tab
 * titles, wires a MagicIndicator tab strip, and finally gives the list to the pager adapter. Title
 * clicks switch pages through a per-tab debounce proxy, and ViewPagerHelper keeps the strip in
 * step with swipes.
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
import com.zalnolor.CarManagementCommon.fragment.locus.SelfDefinedTimeFragment;
import com.zalnolor.CarManagementCommon.fragment.locus.StartAndStopFragment;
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

public class LocusActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    ViewPager vp;

    /**
     * Comes from the launching intent; init and both fragments use it, so it must not be null when
     * init runs.
     */
    CarThreadBean carThreadBean;
    List<Fragment> listFragment;
    TabAdapter adapter;
    StartAndStopFragment startAndStopFragment;
    SelfDefinedTimeFragment selfDefinedTimeFragment;
    /**
     * Tab titles are matched by index to listFragment: index 0 is the custom-time fragment, index
     * 1 the start/stop fragment.
     */
    private final String[] CHANNELS = new String[]{"自定义", "启动熄火"};
    private List<String> mDataList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_locus;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_locus_Toolbar);
        vp = (ViewPager) findViewById(R.id.activity_locus_vp_content);
    }

    @Override
    protected void init() {

        //修改标题文字
        toolbar.setMainTitle(carThreadBean.getCarMark());

        // 给ViewPager添加页面动态监听器（为了让MagicIndicator同步切换）
        setListFragment();
        // Must follow setListFragment, because the navigator adapter reads listFragment and
        // mDataList.
        setMagicIndicator();

        // The pager adapter gets the same list the indicator counts, so tabs and pages stay
        // aligned.
        adapter = new TabAdapter(getSupportFragmentManager(), listFragment);
        vp.setAdapter(adapter);

    }

    @Override
    protected void initGetData() {
        // If the extra is missing this is null and init's title call would fail.
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(this, R.string.intent_carThread_key));
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar,this);
    }

    /**
     * Creates both fragments, gives each the same car, and adds them in the order that CHANNELS'
     * titles expect.
     */
    private void setListFragment() {
        listFragment = new ArrayList<Fragment>();
        startAndStopFragment = new StartAndStopFragment();
        startAndStopFragment.setCarThreadBean(carThreadBean);

        selfDefinedTimeFragment = new SelfDefinedTimeFragment();
        selfDefinedTimeFragment.setCarThreadBean(carThreadBean);
        listFragment.add(selfDefinedTimeFragment);
        listFragment.add(startAndStopFragment);
        // Arrays.asList gives a fixed-size view of CHANNELS, so adding or removing a tab means
        // changing both lists together.
        mDataList = Arrays.asList(CHANNELS);
    }

    private void setMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.activity_locus_magic_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scroll pivot at 15% of the strip width when following the selected tab.
        commonNavigator.setScrollPivotX(0.15f);
        // Adjust mode spreads the two titles evenly across the strip instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the fragment list. mDataList must be at least as long, or
                // getTitleView(index) fails.
                return listFragment == null ? 0 : listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));

                // 点击的回调
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    // Each title gets its own lazily created proxy, so debouncing is tracked per
                    // tab.
                    private ClickMethodProxy clickProxy;

                    @Override
                    public void onClick(View view) {
                        // 防止重复点击
                        if (clickProxy == null) {
                            clickProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/LocusActivity$1$1",
                                "onClick", new Object[]{view});
                        // When the proxy reports the click should be dropped (a repeated click),
                        // the page is not changed.
                        if (clickProxy.onClickProxy(param)) {
                            return;
                        }
                        // index is the tab position captured when the title was built, and it
                        // equals the fragment's position in the adapter.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);

                indicator.setLineColor(Color.parseColor("#247eed"));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // must after setNavigator
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // LinearLayout sizes dividers by the drawable's intrinsic width, so this blank
        // ColorDrawable leaves a 5 dp gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(LocusActivity.this, 5);
            }
        });

        // Binding forwards the pager's scroll and selection events to the indicator; clicks go the
        // other way through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

}
