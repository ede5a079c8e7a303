/*
 * Shows the user's cars on three tabs (online, offline and alarm) in a ViewPager, under a
 * MagicIndicator title bar whose titles can carry car counts fetched from the server. findViews
 * makes the views and child fragments, and init depends on them being in place: it builds the
 * fragment list and title list, then the navigator and the adapter, and then branches on the user
 * kind. For kind 1 it offers to bind an account. For kind 2 it queues a count request whose
 * onSuccess rewrites mDataList, refreshes the titles and broadcasts that the list and header
 * counts can reload. Received broadcasts re-run the count request or switch the visible page.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.activities.NewSearchCarActivity2;
import com.zalnolor.CarManagementCommon.adapters.TabAdapter;
import com.zalnolor.CarManagementCommon.bean.CarCountByStatusBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.filter.BroadcastFilters;
import com.zalnolor.CarManagementCommon.fragment.car.CarAlarmFragment;
import com.zalnolor.CarManagementCommon.fragment.car.CarOfflineFragment;
import com.zalnolor.CarManagementCommon.fragment.car.CarOnlineFragment;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.HomeHeaderView;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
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

public class CarFragment extends BaseFragment{
	
	//在线车辆
    CarOnlineFragment carOnlineFragment;
    //离线车辆
    CarOfflineFragment carOfflineFragment;
    //车辆报警
    CarAlarmFragment carAlarmFragment;
    private MagicIndicator magicIndicator;
    private CustomToolbar toolbar;
    ViewPager vp_content;
    SimplePagerTitleView simplePagerTitleView;
    CommonNavigator commonNavigator;
    List<Fragment> listFragment;
    /**
     * These are the plain titles shown until counts arrive. Their order must match listFragment
     * (online, offline, alarm) because getTitleView picks a title by the same index as the page.
     */
    private final String[] CHANNELS = new String[] { "在线车辆", "离线车辆", "报警车辆" };
    /**
     * This field is replaced rather than edited in place. The Arrays.asList list is fixed-size, so
     * calling add on it would throw UnsupportedOperationException, which is why onSuccess builds a
     * new ArrayList first.
     */
    private List<String> mDataList  ;
    TabAdapter adapter;

    /**
     * The three child fragments are created once here and added to listFragment later, in init via
     * setListFragment.
     */
    @Override
    protected void findViews() {
        //指示条
        magicIndicator = (MagicIndicator) view_Parent.findViewById(R.id.fragment_car_magic_indicator9);
        toolbar =  (CustomToolbar) view_Parent.findViewById(R.id.fragment_car_Toolbar);
        vp_content = (ViewPager) view_Parent.findViewById(R.id.fragment_car_tab_vp_content);
        //在线车辆
        carOnlineFragment = new CarOnlineFragment();
        //报警车辆
        carAlarmFragment = new CarAlarmFragment();
        //离线车辆
        carOfflineFragment = new CarOfflineFragment();

    }

    @Override
    protected void widgetListener() {
        // Tapping the search icon opens NewSearchCarActivity2.
        toolbar.setMainTitleRightIcon(R.mipmap.icon_search, -2, -2, new CustomToolbar.TitleRightIconClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(view_Parent.getContext(), NewSearchCarActivity2.class);
            }
        });
    }

    @Override
    public void initGetData() {

    }

    @Override
    protected void init() {
        IntentUtil.sendBroadcast(getActivity(), "testS");
        toolbar.setMainTitle(ResourceUtil.getString(TApplication.context,R.string.title_car));
        magicIndicator.setBackgroundColor(Color.WHITE);
        // setListFragment must run before setMagicIndicator. The navigator adapter reads
        // listFragment for its count and mDataList for its titles, so a null mDataList with three
        // fragments would throw in getTitleView.
        setListFragment();
        setMagicIndicator();
        adapter = new TabAdapter(getFragmentManager(),listFragment);
        vp_content.setAdapter(adapter);

        // Kind 1 only gets the bind prompt and keeps the plain CHANNELS titles. Kind 2 fetches
        // counts. Any other kind takes neither branch.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            //关联用户
            //关联用户提示语
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定",
                    R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            IntentUtil.startActivity(view_Parent.getContext(), BindActivity.class);
                        }
                    });
        }else if(TApplication.userInfoBean.getUserKind() == 2){
            getCarCountByStatus();
            // With a limit of 2, every page of the three stays attached from any position: from
            // page 0 the limit covers pages 1 and 2.
            vp_content.setOffscreenPageLimit(2);
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction(BroadcastFilters.ACTION_REFRESH_CAR_COUNT);
        filter.addAction(BroadcastFilters.ACTION_REFRESH_CAR_LIST);
        filter.addAction(BroadcastFilters.ACTION_OPEN_CAR_ONLINE);
    }
    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context,intent);
        String action = intent.getAction();
        // If the user kind is 1 there are no counts to fetch, so the titles are reset to CHANNELS
        // and the navigator is rebuilt. Otherwise the counts are requested again.
        if (action.equals(BroadcastFilters.ACTION_REFRESH_CAR_COUNT)){
            if(TApplication.userInfoBean.getUserKind() == 1){
                // This fragment also registers ACTION_REFRESH_CAR_LIST, but its own onReceive has
                // no branch for it, so only super.onReceive and other receivers act on it.
                IntentUtil.sendBroadcast(view_Parent.getContext(),BroadcastFilters.ACTION_REFRESH_CAR_LIST);
                mDataList = new ArrayList<String>();
                mDataList = Arrays.asList(CHANNELS);
                setMagicIndicator();
            }else {
                vp_content.setOffscreenPageLimit(2);
                getCarCountByStatus();
            }
        }else if(action.equals(BroadcastFilters.ACTION_OPEN_CAR_ONLINE)){
            // isCar maps straight to a page index, and values other than 0, 1 or 2 leave the
            // current page unchanged.
            if(HomeHeaderView.isCar == 0){
                vp_content.setCurrentItem(0);
            }else if(HomeHeaderView.isCar == 1){
                vp_content.setCurrentItem(1);
            }else if (HomeHeaderView.isCar == 2){
                vp_content.setCurrentItem(2);
            }
        }
    }

    /**
     * Queues a task on RequestExecutor. sendRequest asks CarBiz for the counts using the GPS user
     * ID and the service URL, and the response goes to onSuccess or onFail.
     */
    public void getCarCountByStatus() {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarCountByStatus(TApplication.userInfoBean.getGpsUserID(),
                        TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                //获取车的数量
                CarCountByStatusBean carCountByStatusBean = (CarCountByStatusBean) responseBean.getData();
                mDataList = new ArrayList<String>();
                // Each title puts the count on a second line; for example, an online count of 5
                // gives "在线车辆:\n5".
                mDataList.add("在线车辆:"+"\n"+carCountByStatusBean.getOnlineCount());
                mDataList.add("离线车辆:"+"\n"+carCountByStatusBean.getOfflineCount());
                mDataList.add("报警车辆:"+"\n"+carCountByStatusBean.getAlertCount());
                // This makes the navigator that setMagicIndicator created reread the count and
                // titles, so the new strings appear without building a new navigator.
                commonNavigatorAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // The bundle maps the car_fragment_get_data string to "ok", so receivers of
                // ACTION_REFRESH_CAR_LIST can tell that this refresh follows a successful count
                // load.
                bundle.putString(ResourceUtil.getString(getActivity(),R.string.car_fragment_get_data),"ok");
                IntentUtil.sendBroadcast(view_Parent.getContext(), BroadcastFilters.ACTION_REFRESH_CAR_LIST,bundle);
                IntentUtil.sendBroadcast(view_Parent.getContext(),BroadcastFilters.ACTION_GET_HEAD_CAR_COUNT);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure, kind-1 users still get a list refresh, while everyone else sees the
                // server's message in a toast.
                if(TApplication.userInfoBean.getUserKind() == 1){
                    IntentUtil.sendBroadcast(view_Parent.getContext(),BroadcastFilters.ACTION_REFRESH_CAR_LIST);
                }else {
                    ToastUtil.showLongToast(view_Parent.getContext(), responseBean.getMessage());
                }
            }
        });
    }

    /**
     * The order in which fragments are added here sets the tab order and must match CHANNELS and
     * the titles built in onSuccess.
     */
    private void setListFragment() {
        listFragment = new ArrayList<>();
        listFragment.add(carOnlineFragment);
        listFragment.add(carOfflineFragment);
        listFragment.add(carAlarmFragment);
        mDataList = Arrays.asList(CHANNELS);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_car;
    }

    /**
     * Because this is a field initializer, the adapter exists before init runs. getCount returns 0
     * while listFragment is still null.
     */
    CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return listFragment==null?0:listFragment.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The field is overwritten on every call, so it only ever refers to the most recently
            // created title.
            simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(mDataList.get(index));
            simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                // Each title's listener keeps its own proxy, created the first time that title is
                // clicked.
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // 防止重复点击
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    // When onClickProxy returns true, the click is dropped as a repeat; otherwise
                    // the pager moves to this title's page.
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/CarFragment$4$1",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    vp_content.setCurrentItem(index);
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
    };


    private void setMagicIndicator() {
        commonNavigator = new CommonNavigator(view_Parent.getContext());
        // The pivot of 0.15f sets the point, as a fraction of the width, that the selected title
        // scrolls toward; in adjust mode, titles share the width.
        commonNavigator.setScrollPivotX(0.15f);
        //此处开启自适应
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, so three tabs get two gaps. Each gap is 5 dp wide, from
        // getIntrinsicWidth, which is about 10 px on a screen with a density of 2.0.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(view_Parent.getContext(), 5.0);
            }
        });
        // Binding links swipes on the pager to the indicator. Because setMagicIndicator can run
        // again on ACTION_REFRESH_CAR_COUNT, each run builds a new CommonNavigator and binds it
        // again.
        ViewPagerHelper.bind(magicIndicator, vp_content);
    }

}
