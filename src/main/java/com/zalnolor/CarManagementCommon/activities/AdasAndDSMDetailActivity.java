/*
 * Shows one driver-assistance or driver-monitoring event: a map of the vehicle's track around the
 * event time, a marker for every nearby event, and a two-tab pager with the selected event's
 * detail and media. init() reads the event from the intent and starts a chain: a local database
 * query for nearby events, then a network request for the track, then drawing the polyline, the
 * event markers and a playback marker. Tapping an event marker makes it the selected event,
 * redraws the markers and passes it to both fragments. A play button animates a car icon along the
 * track, and the playback flags decide whether a click pauses, resumes or restarts it.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.TabAdapter;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.adasanddsmdetailfragment.AdasAndDSMCarDetailFragment;
import com.zalnolor.CarManagementCommon.fragment.adasanddsmdetailfragment.AdasAndDSMCarPicFragment;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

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

public class AdasAndDSMDetailActivity extends BaseFragmentActivity {

    CustomToolbar toolbar;
    MapView map_viewMap;
    ImageView img_playLocus;
    ViewPager vp;
    AdasAndDSMCarDetailFragment adasAndDSMCarDetailFragment;
    AdasAndDSMCarPicFragment adasAndDSMCarPicFragment;
    ArrayList listFragment;
    TabAdapter adapter;
    Marker mNowMarker;
    private AMap mAMap;
    AdasAndDSMBean adasAndDSMBean;
    /**
     * Nearby events from the local query; each event's position in this list is stored on its
     * marker and used to find it again on click.
     */
    ArrayList<AdasAndDSMBean> adasAndDSMBeanArrayList = new ArrayList<AdasAndDSMBean>();
    ArrayList<CarLocusBean> carLocusBeanArrayList = new ArrayList<CarLocusBean>();
    /**
     * The full track in query order; it stays unchanged so that initData() can restart playback
     * from it.
     */
    private List<LatLng> points = null;
    private List<String> mDataList;
    Polyline mPolyline;
    /**
     * Tab titles, matched by index to the fragments added in setListFragment().
     */
    private final String[] CHANNELS = new String[]{"详情", "多媒体"};
    private SmoothMoveMarker smoothMarker = null;
    /**
     * True while no playback is running and the play icon is shown, so the next click starts
     * playback; false while the car icon is moving.
     */
    boolean isPlay = true;
    /**
     * index holds the last point index reported by the moving marker; count adds up the start
     * offsets found in setPoints().
     */
    int index = 0;
    int count = 0;
    /**
     * Working copy of the track; setPoints() trims it to the part that is still to be played.
     */
    List<LatLng> new_points = new ArrayList<>();
    LatLng stopLatLng;
    /**
     * Every event marker added so far, kept so that clearAllMarker() can remove them before they
     * are redrawn.
     */
    ArrayList<Marker> markerArrayList = new ArrayList<Marker>();
    public static final int SET_LOCUS_MESSAGE = 1;// 轨迹播放结束
    /**
     * Set when the moving marker reports zero distance left; the next play click then rebuilds
     * playback from the first point.
     */
    private boolean isPlayOver;//是否播放完成
    /**
     * Runs on the thread that created the activity and resets the play button when the
     * end-of-track message arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_LOCUS_MESSAGE) {
                setLocusMessage();
            }
        }
    };
    UiSettings settings;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // map_viewMap is used right after super.onCreate, so findViews() must already have
        // assigned it by then.
        map_viewMap.onCreate(savedInstanceState);

    }

    /**
     * This and the next three overrides pass each lifecycle event on to the MapView, which needs
     * them to manage its own resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        map_viewMap.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        map_viewMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map_viewMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_viewMap.onSaveInstanceState(outState);
    }


    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.toolbar);
        map_viewMap = (MapView) findViewById(R.id.activity_adas_and_asm_detail_viewMap);
        vp = (ViewPager) findViewById(R.id.activity_adas_and_dsm_detail_vp_content);
        img_playLocus = (ImageView) findViewById(R.id.activity_adas_and_asm_detail_img_playLocus);
        // The map object is taken here so that init() and widgetListener() can set it up after the
        // views are found.
        mAMap = map_viewMap.getMap();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_adas_and_asm_detail;
    }

    @Override
    protected void init() {
        mDataList = Arrays.asList(CHANNELS);
        Bundle bundle = getIntent().getExtras();
        // The selected event arrives as a Serializable extra, and its key comes from a string
        // resource.
        adasAndDSMBean = (AdasAndDSMBean) bundle.getSerializable(ResourceUtil.getString(this,R.string.bundle_adas_and_dsm_key));
        toolbar.setMainTitle(adasAndDSMBean.getCarMark());
        settings = mAMap.getUiSettings();
        // A negative bottom margin moves the map logo down, partly out of view.
        settings.setLogoBottomMargin(-50);//设置LOGO位置
        settings.setRotateGesturesEnabled(false);
        settings.setZoomPosition(1);
        if (adasAndDSMBean != null) {
            // The query window is the event's GPS time shifted by -600 and +600; if the date
            // handling throws, nothing is queried, but the tabs are still built.
            try{
            String startTime = DateUtil.getAfterSecond(adasAndDSMBean.getGpsTime(), -600);
            String endTime = DateUtil.getAfterSecond(adasAndDSMBean.getGpsTime(), 600);

            getAdasAndDSMInfoList(String.valueOf(adasAndDSMBean.getCarID()), startTime, endTime);
        }catch (Exception e){}
        }
        // The fragments must exist before the indicator is set up, because the navigator's
        // getCount() reads listFragment.
        setListFragment();
        setMagicIndicator();
        adapter = new TabAdapter(getSupportFragmentManager(), listFragment);
        vp.setAdapter(adapter);
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the refresh action to the base class's receiver filter, so onReceive() below gets
        // these broadcasts.
        filter.addAction("android.net.conn.REFRESH_ADAS_AND_DSM_DATA");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("android.net.conn.REFRESH_ADAS_AND_DSM_DATA")) {
            try {
                // A refresh only runs while no playback is active; it repeats the same query
                // window, which redraws the map and rebuilds playback.
                if (isPlay) {
                    String startTime = DateUtil.getAfterSecond(adasAndDSMBean.getGpsTime(), -600);
                    String endTime = DateUtil.getAfterSecond(adasAndDSMBean.getGpsTime(), 600);
                    getAdasAndDSMInfoList(String.valueOf(adasAndDSMBean.getCarID()), startTime, endTime);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);

        img_playLocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the play icon shown, playback starts only if a track was loaded; otherwise
                // the click pauses the moving marker.
                if(isPlay) {
                    if(carLocusBeanArrayList != null && carLocusBeanArrayList.size()>0){
                        // After a finished run, the marker has to be rebuilt from the first point
                        // before it can move again.
                        if (isPlayOver){
                            initData();
                        }
                        img_playLocus.setImageResource(R.drawable.bg_pausebutton);
                        startMove();
                        // startMove() sets isPlay to true itself, so it must be set to false here,
                        // after that call, to mark playback as running.
                        isPlay = false;
                        isPlayOver = false;
                    }
                }else {
                    // The stop position is saved, but a later resume calls startSmoothMove() on
                    // the same marker and does not read stopLatLng.
                    smoothMarker.stopMove();
                    stopLatLng = smoothMarker.getPosition();
                    img_playLocus.setImageResource(R.drawable.bg_playbutton);
                    isPlay = true;
                }
            }
        });
        mAMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * Called through the handler when the moving marker reaches the end, so the button shows play
     * again and accepts a fresh start.
     */
    public void setLocusMessage(){
        isPlay = true;
        img_playLocus.setImageResource(R.drawable.bg_playbutton);
    }

    //重新初始化可修改参数
    private void initData(){
        // Copies the full track so that setPoints() can trim and change the copy without touching
        // points, then resets the counters and the stop position.
        new_points = new ArrayList<>();
        new_points.addAll(points);
        count = 0;
        index = 0;
        stopLatLng = null;
        isPlayOver = false;
        setPoints();
    }

    /**
     * First step of the loading chain: it runs the local event query on the database executor and,
     * on success, requests the track for the same car and time window.
     */
    private void getAdasAndDSMInfoList(final String CarID, final String beginTime, final String endTime) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getAdasAndDSMInfoList(CarID, beginTime, endTime, TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon response) {
                // The events must be stored before getLocus() runs, because addAdasAndDMSMarker()
                // reads them once the track arrives.
                adasAndDSMBeanArrayList = (ArrayList<AdasAndDSMBean>) response.getObject();
                getLocus(CarID, beginTime, endTime, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onExecuteFail(DataBaseRespon response) {
                // On failure the chain stops here, so no track is requested and the map stays
                // empty.
                Log.e("HomeFragment", "本地查询失败");
            }
        });
    }

    /**
     * 查询车辆轨迹
     */
    public void getLocus(final String carID, final String beginTime, final String endTime, final String url) {
        // Second step: it fetches the track points from the service URL held in TApplication; a
        // failed request does nothing.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarLocusInfo(carID, beginTime, endTime, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {

                ListBean carLocusListBean = (ListBean) responseBean.getData();
                carLocusBeanArrayList = (ArrayList<CarLocusBean>) carLocusListBean.getModelList();
                // An empty track is skipped, because setLocus() and setPoints() read the first
                // point of the list.
                if (carLocusBeanArrayList.size() > 0) {
                    getLatLngData(carLocusBeanArrayList);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {

            }
        });
    }

    /**
     * Order matters: setLocus() clears the map first, so the event markers and the moving marker
     * have to be added after it.
     */
    private void getLatLngData(final List<CarLocusBean> locusBeanList) {
        points = readLatLngs(locusBeanList);
        setLocus(points);
        addAdasAndDMSMarker();
        initData();
    }

    /**
     * 画轨迹
     */
    private void setLocus(final List<LatLng> points) {
        // Removes everything from the map, including earlier polylines, start and end markers and
        // event markers, before the new track is drawn.
        mAMap.clear();

        // One colour value per point, all green, so the gradient polyline is drawn as a single
        // solid colour.
        List<Integer> colorList = new ArrayList<>();
        int color = Color.GREEN;
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));

            colorList.add(color);
        }
        mPolyline = mAMap.addPolyline(polylineOptions.width(15).colorValues(colorList).useGradient(true));

        //LatLngBounds构造器
        if (points.size() < 10) {
            // Fewer than 10 points only recentres on the first point and keeps the zoom; more
            // points fit the whole track in view with 20 px padding.
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(0)));
        } else {
            LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
            for (int i = 0; i < points.size(); i++) {
                latLngBoundsBuilder.include(points.get(i));
            }
            LatLngBounds builder = latLngBoundsBuilder.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder, 20));
        }
        // Start and end pins go on the first and last track points; they carry no Integer object,
        // so the click listener ignores them.
        mAMap.addMarker(new MarkerOptions().position(points.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_s)));
        mAMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_e)));
    }

    /**
     * 用于点的解析
     */
    private List<LatLng> readLatLngs(List<CarLocusBean> carLocusBeans) {
        // Builds each LatLng from a track record's latitude and longitude, keeping the query
        // order.
        List<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < carLocusBeans.size(); i++) {

            points.add(new LatLng(carLocusBeans.get(i).getLatitude(), carLocusBeans.get(i).getLongitude()));
        }
        return points;
    }

    /**
     * Adds one marker per nearby event and tags it with its list index, which the marker click
     * listener reads.
     */
    private void addAdasAndDMSMarker() {
        LatLng latlng;
        if (adasAndDSMBeanArrayList.size() > 0) {
            for (int i = 0; i < adasAndDSMBeanArrayList.size(); i++) {
                AdasAndDSMBean adasAndDSMBeans = adasAndDSMBeanArrayList.get(i);
                latlng = new LatLng(adasAndDSMBeans.getLatitude(), adasAndDSMBeans.getLongitude());
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latlng)
                        .icon(BitmapDescriptorFactory.fromView(setMarkerView(adasAndDSMBeans)));
                mNowMarker = mAMap.addMarker(markerOption);
                mNowMarker.setObject(i);//记录序号,供点击事件使用
                markerArrayList.add(mNowMarker);
            }
        }
    }

    /**
     * Inflates a small layout and sets its image from the event; the view is then turned into the
     * marker's bitmap.
     */
    private View setMarkerView(AdasAndDSMBean adasAndDSMBeans) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_adas_and_dsm, null);
        ImageView img = (ImageView) view.findViewById(R.id.view_adas_and_dsm_img);
        Resources resources = getResources();
        Drawable drawable;
        // An event with the same GPS time as the selected one gets the "now" icon; the others get
        // the ADAS icon if their type is "ADAS", and the DSM icon otherwise.
        if (adasAndDSMBean.getGpsTime().equals(adasAndDSMBeans.getGpsTime())) {
            drawable = resources.getDrawable(R.mipmap.icon_now_marker);
        } else {
            if (adasAndDSMBeans.getAdasDsm().equals("ADAS")) {
                drawable = resources.getDrawable(R.mipmap.icon_adas_marker);
            } else {
                drawable = resources.getDrawable(R.mipmap.icon_dsm_marker);
            }
        }
        img.setImageDrawable(drawable);
        return view;
    }

    /**
     * Removes the tracked markers and adds them again, so the "now" icon follows the newly
     * selected event.
     */
    private void changeAdasAndDSMMarket() {
        clearAllMarker();
        LatLng latlng;
        if (adasAndDSMBeanArrayList.size() > 0) {
            for (int i = 0; i < adasAndDSMBeanArrayList.size(); i++) {
                AdasAndDSMBean adasAndDSMBeans = adasAndDSMBeanArrayList.get(i);
                latlng = new LatLng(adasAndDSMBeans.getLatitude(), adasAndDSMBeans.getLongitude());
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latlng)
                        .icon(BitmapDescriptorFactory.fromView(setMarkerView(adasAndDSMBeans)));
                mNowMarker = mAMap.addMarker(markerOption);
                mNowMarker.setObject(i);//记录序号,供点击事件使用
                markerArrayList.add(mNowMarker);
            }
        }
    }

    /**
     * Passes the newly selected event to both tab fragments so they show its detail and media.
     */
    private void changeAdasAndDSMBean() {
        adasAndDSMCarDetailFragment.changeAdasAndDSMBean(adasAndDSMBean);
        adasAndDSMCarPicFragment.changeAdasAndDSMBean(adasAndDSMBean);
    }

    //点击
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only event markers carry an Integer index; for the start, end and moving markers the
            // click is left to the map.
            Object markerObject = marker.getObject();
            if (!(markerObject instanceof Integer)) {
                return false;
            }
            int markerPosition=(int)markerObject;
            // The selection has to change before the markers are redrawn, because setMarkerView()
            // compares each event with adasAndDSMBean.
            adasAndDSMBean = adasAndDSMBeanArrayList.get(markerPosition);
            changeAdasAndDSMMarket();
            changeAdasAndDSMBean();
            // Returning false lets the map carry on with its default handling of the click.
            return false;
        }
    };

    /**
     * Removes each tracked marker from the map; the list itself is not emptied here.
     */
    private void clearAllMarker() {
        for (int i = 0; i<markerArrayList.size(); i++){
            markerArrayList.get(i).remove();
        }
    }

    /**
     * The detail fragment goes first and the media fragment second, matching the order of the
     * CHANNELS titles.
     */
    private void setListFragment(){
        listFragment = new ArrayList();
        adasAndDSMCarDetailFragment = new AdasAndDSMCarDetailFragment();
        adasAndDSMCarDetailFragment.setAdasAndDSMBean(adasAndDSMBean);
        adasAndDSMCarPicFragment = new AdasAndDSMCarPicFragment();
        adasAndDSMCarPicFragment.setAdasAndDSMBean(adasAndDSMBean);
        listFragment.add(adasAndDSMCarDetailFragment);
        listFragment.add(adasAndDSMCarPicFragment);
    }

    /**
     * Builds the tab strip above the pager: titles that share the width equally, a triangle
     * indicator, 5 dp gaps between titles, and scrolling linked to the pager.
     */
    private void setMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.activity_adas_and_dsm_detail_magic_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The number of tabs comes from the fragment list; getTitleView() takes the title
                // with the same index from mDataList, so both lists need the same length.
                return listFragment == null ? 0 : listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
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
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable without a colour serves as an empty spacer; only its width of 5 dp
        // converted to pixels matters.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(AdasAndDSMDetailActivity.this, 5);
            }
        });
        // Links indicator and pager both ways: swiping moves the indicator, and clicking a title
        // calls vp.setCurrentItem().
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Creates a new moving marker on the track, finds where playback should start, and sets the
     * points and the duration.
     */
    private void setPoints(){
        smoothMarker = new SmoothMoveMarker(mAMap);
        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The listener runs off the UI thread, so its work is moved to the UI
                        // thread first.
                        index = smoothMarker.getIndex();
                        // Zero distance left means the marker has reached the last point; the
                        // button is reset and the next play click restarts from the start.
                        if(distance == 0){
                            Message message = new Message();
                            message.what = SET_LOCUS_MESSAGE;
                            handler.sendMessage(message);
                            isPlayOver = true;
                        }
                    }

                });
            }
        });
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_car_blue));

        // 取轨迹点的第一个点 作为平滑移动的启动位置
        if (stopLatLng == null) {
            // initData() always clears stopLatLng before it calls this method, so playback starts
            // at the first track point.
            stopLatLng = new_points.get(0);
        }else {
            stopLatLng = smoothMarker.getPosition();
        }
        // Finds the index of the track point closest to the start position; starting at the first
        // point gives index 0, so the whole track is kept.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(new_points, stopLatLng);
        // That point is replaced by the start position itself, so the animation begins exactly
        // there.
        new_points.set(pair.first, stopLatLng);
        count += pair.first;
        List<LatLng> subList = new_points.subList(pair.first, new_points.size());
        Log.e("smoothMarker", "点的位置" + pair.first);

        // 设置滑动的轨迹坐标点
        //设置平滑移动的总时间  单位  秒
        smoothMarker.setPoints(subList);
        // The duration is half the number of remaining points, in seconds: 25 points give 12 s,
        // and 1 point gives 0, which is raised to 1.
        int time = subList.size() / 2;
        if (time == 0) {
            time = 1;
        }
        smoothMarker.setTotalDuration(time);

        // subList is a view of the old list, so the remaining points are copied into a new list
        // that can be changed on its own.
        new_points = new ArrayList<>();
        new_points.addAll(subList);
    }


    /**
     * Starts the animation of the marker prepared by setPoints(); the caller sets isPlay to false
     * afterwards.
     */
    private void startMove(){
        smoothMarker.startSmoothMove();
        isPlay = true;
    }

    /**
     * Left empty: all loading starts from init() and from the refresh broadcast.
     */
    @Override
    protected void initGetData() {
    }

}
