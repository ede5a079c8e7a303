/*
 * Shows a tabbed report screen for one vehicle: day, week and month report fragments sit in a
 * ViewPager, and a MagicIndicator row of titles above it switches pages and follows them.
 * initGetData reads the CarThreadBean from the launching intent, and its car mark becomes the
 * toolbar title. init builds the fragment list, the indicator and the TabAdapter in that order.
 * The indicator's title count and texts read listFragment and mDataList, which setListFragment
 * fills.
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
import com.zalnolor.CarManagementCommon.fragment.report.ReportDayFragment;
import com.zalnolor.CarManagementCommon.fragment.report.ReportMonthFragment;
import com.zalnolor.CarManagementCommon.fragment.report.ReportWeekFragment;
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

public class ReportActivity  extends BaseFragmentActivity{
    TabAdapter adapter;
    List<Fragment> listFragment;
    ViewPager vp;
    private CustomToolbar toolbar;
    /**
     * Tab titles by position. The indicator shows only as many titles as listFragment holds, so
     * with three fragments the fourth title is not displayed.
     */
    private final String[] CHANNELS = new String[]{"日报表", "周报表", "月报表", "公司报表"};
    private List<String> mDataList;

    ReportDayFragment reportDayFragment;
    ReportWeekFragment reportWeekFragment;
    ReportMonthFragment reportMonthFragment;

    CarThreadBean carThreadBean;

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_report_Toolbar);
        vp = (ViewPager)findViewById(R.id.vp);
        // The fragments are created once here and added by setListFragment in day, week, month
        // order, which lines them up with the first three CHANNELS entries.
        reportDayFragment = new ReportDayFragment();
        reportWeekFragment = new ReportWeekFragment();
        reportMonthFragment = new ReportMonthFragment();
    }

    @Override
    protected void init() {
        // Any exception is caught and dropped, so a failure in one step skips the remaining ones
        // without notice.
        try{
            // carThreadBean is set by initGetData. When it is null the title is left unchanged,
            // but the back arrow and pages are still set up.
            if (carThreadBean!=null){
                toolbar.setMainTitle(carThreadBean.getCarMark());
            }
            toolbar.setMainLeftArrow(toolbar,this);
            setListFragment();
            setMagicIndicator();
            // Built after setListFragment so the adapter receives the filled fragment list.
            adapter = new TabAdapter(getSupportFragmentManager(),listFragment);
            vp.setAdapter(adapter);
        }catch (Exception e){
            e.getMessage();
        }

    }

    private void setListFragment() {
        try {
            listFragment = new ArrayList<>();
            listFragment.add(reportDayFragment);
            listFragment.add(reportWeekFragment);
            listFragment.add(reportMonthFragment);
            // A fixed-size list view backed by CHANNELS.
            mDataList = Arrays.asList(CHANNELS);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    protected void initGetData() {
        // The key comes from the intent_carThread_key string resource. A missing extra leaves
        // carThreadBean null.
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(this,R.string.intent_carThread_key));
    }

    @Override
    protected void widgetListener() {

    }

    private void setMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator)findViewById(R.id.magic_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The navigator calls this, so the count is zero until setListFragment has run.
                return listFragment == null ? 0 : listFragment.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Titles are looked up by position in mDataList, so index stays within CHANNELS as
                // long as there are no more fragments than titles; with three fragments it runs
                // from 0 to 2.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    private ClickMethodProxy clickProxy;

                    @Override
                    public void onClick(View v) {
                        // 防重复点击
                        if (clickProxy == null) {
                            clickProxy = new ClickMethodProxy();
                        }
                        MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/ReportActivity$1$1",
                                "onClick", new Object[]{v});
                        if (clickProxy.onClickProxy(param)) {
                            return;
                        }
                        // Tapping a title moves the ViewPager to that tab. The bind call at the
                        // end makes the indicator follow swipes in the other direction.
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

        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The anonymous ColorDrawable only supplies a width, giving a 5 dp gap.
        // SHOW_DIVIDER_MIDDLE places that gap between titles only, not at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ReportActivity.this, 5);

            }
        });

        // Ties the indicator to the pager's scroll and selection events so the marker moves with
        // swipes.
        ViewPagerHelper.bind(magicIndicator, vp);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_report;
    }


}
