/*
 * Shows a horizontally paged banner of advertisement images with a row of indicator bars beneath
 * it. Building the widget inflates its layout and at once queues a request for the ad list. On
 * success the list is stored in the shared TApplication.advertisingList and turned into one image
 * page plus one indicator per ad. A page-change listener then lights the indicator whose index
 * matches the selected page and turns the previous one off, so pages and indicators must stay
 * one-to-one.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.FindPagerViewAdapter;
import com.zalnolor.CarManagementCommon.bean.AdvertisingBean;
import com.zalnolor.CarManagementCommon.biz.ADBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.MyViewPager;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AdWidget extends RelativeLayout
{

    public ArrayList<View> topView = new ArrayList();
    public ViewPager viewPager;
    /**
     * Mirrors the last selected page position; only the page-change listener writes it.
     */
    public int currentItem = 0;
    public Boolean sqlite_HasData = false;
    private View view_Parent;
    private LinearLayout dotLayout;
    private List<ImageView> coverImgList;
    /**
     * Index of the indicator currently lit, kept so the next selection can turn it off; starts at
     * the first indicator.
     */
    private int oldtItem = 0;
    private Context context;

    public AdWidget(Context context) {
        super(context);
        init(context);
    }

    public AdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //初始化方法
    private void init(Context context) {
        this.context = context;
        view_Parent = LayoutInflater.from(context).inflate(R.layout.widget_ad, null);
        //引入上面全局控件
        addView(view_Parent);
        dotLayout = view_Parent.findViewById(R.id.detail_dot_linear);
        // Cast to MyViewPager, so the layout must hold that view type at this id or construction
        // throws ClassCastException.
        viewPager = (MyViewPager) view_Parent.findViewById(R.id.detail_viewpager_top);
        coverImgList = new ArrayList<>();

        // Every constructor ends here, so each instance starts a fetch as soon as it is created.
        GetAdvertising();
    }

    public void GetAdvertising() {
        // 功能：获取全部广告信息
        RequestExecutor.addTask(new BaseTask<ListBean<AdvertisingBean>>() {

            @Override
            public ResponseBean sendRequest() {

                ResponseBean result = ADBiz.GetAdvertising();
                return result;
            }

            @Override
            public void onSuccess(ResponseBean<ListBean<AdvertisingBean>> result) {
                // Overwrites the application-wide list, so the latest successful fetch from any
                // instance is what it holds.
                TApplication.advertisingList = result.getData().getModelList();
                initViewPageData(TApplication.advertisingList);
            }

            @Override
            public void onFail(ResponseBean result) {
                // On failure the banner keeps whatever pages it already had; only the message is
                // logged.
                Log.i("Devloper", result.getMessage());
            }

        });
    }

    //初始化轮播图数据
    public void initViewPageData(List<AdvertisingBean> advertisingList) {
        try {
            // An empty list leaves pages and indicators untouched; a null list throws here and is
            // swallowed by the catch below.
            if (!advertisingList.isEmpty()) {
                //清空点的布局后添加
                dotLayout.removeAllViews();
                // A new list on each call, so the adapter gets only this batch's pages.
                topView = new ArrayList<>();
                int length = advertisingList.size();
                for (int i = 0; i < length; i++) {
                    // 循环添加图片到ViewPager中
                    SimpleDraweeView pictureImgV = null;
                    pictureImgV = new SimpleDraweeView(view_Parent.getContext());
                    pictureImgV.setImageURI(Uri.parse(advertisingList.get(i).getImageUrl()));
                    topView.add(pictureImgV);
                    coverImgList.add(pictureImgV);

                    View view = new View(view_Parent.getContext());
                    //注意这一步骤，给view添加背景图
                    view.setBackgroundResource(R.drawable.point_background);
                    // Each indicator is a 30x5 pixel bar; the left margin converts 10 dp to pixels
                    // (30 px at density 3), while the bottom margin of 24 is raw pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 5);
                    // 让圆点向右移一些
                    params.leftMargin = DisplayUtil.dip2px(TApplication.context, 10);
                    params.bottomMargin = 24;
                    view.setLayoutParams(params);
                    // Every indicator starts disabled; onPageSelected enables only the one for the
                    // visible page.
                    view.setEnabled(false);
                    dotLayout.addView(view);
                }

                //添加适配器
                FindPagerViewAdapter pagerViewAdapter = new FindPagerViewAdapter(topView);
                viewPager.setAdapter(pagerViewAdapter);
                // 设置ViewPager页面改变监听
                viewPager.setOnPageChangeListener(new MyPageChangeListener());
                // Opens on the second ad rather than the first.
                viewPager.setCurrentItem(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        // 页面滚动中执行
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // 页面选中状态改变执行
        @Override
        public void onPageSelected(int position) {
            // With no pages there are no indicator children, so getChildAt would return null;
            // return early instead.
            if (coverImgList == null || coverImgList.isEmpty() || coverImgList.size() <= 0) {
                return;
            }

            // Page position doubles as the indicator index because exactly one of each is added
            // per ad, e.g. moving from page 2 to 3 disables child 2 and enables child 3.
            dotLayout.getChildAt(oldtItem).setEnabled(false);
            dotLayout.getChildAt(position).setEnabled(true);
            oldtItem = position;
            currentItem = position;
        }

        // 滚动状态改变执行
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
