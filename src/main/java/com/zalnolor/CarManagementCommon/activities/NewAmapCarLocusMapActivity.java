/*
 * Replays a stored vehicle trip on an AMap map. init turns the records in TApplication.locusList
 * into LatLng points, draws them as a speed-coloured polyline with start and end markers, and fits
 * the camera. When the play button is pressed, startMove drives a SmoothMoveMarker along the
 * points and starts a background thread. Once a second, that thread hands the next record to the
 * main-thread handler, which fills the info panel. While the car moves, the move listener
 * recentres the map whenever the car leaves the visible area or slides under the bottom panels.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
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
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆轨迹回放页面
 */

public class NewAmapCarLocusMapActivity extends BaseFragmentActivity {

    /**
     * The what code the playback thread uses when it posts a record to the handler; handleMessage
     * ignores any other code.
     */
    private static final int SET_POINT_MESSAGE = 2;
    CustomToolbar titleView;
    TextView tvDistance;
    TextView tvBeginLocation;
    TextView tvEndLocation;
    TextView tvPointDistance;
    TextView tvSpeed;
    TextView tvDateTime;

    TextView txt_startTime;
    TextView txt_endTime;
    private View title_padding;
    private MapView mMapView;
    private AMap mAMap;
    private LinearLayout linLayout;     //地图底部的地址显示模块
    private LinearLayout infoCarLayout; //点击汽车按钮以后弹出来的模块
    private Button carInfoBtn;          //显示的汽车图标按钮
    private Button carBtn;              //点击跟随汽车
    private FloatingActionButton btn_play;  //开始播放按钮
    private Polyline mPolyline;
    /**
     * Set by startMove and cleared by setCarPosition after the last record. The refresh thread
     * loops only while it is true, so it doubles as that thread's stop signal.
     */
    private Boolean flag = false;
    private Projection projection = null;
    private Point point;
    private int width;
    private int height;
    /**
     * Created once in init, so every press of play reuses the same moving marker rather than
     * adding a new one.
     */
    private SmoothMoveMarker smoothMarker = null;
    /**
     * The car's last position, recorded only when the move listener recentres the map. carBtn does
     * nothing while it is still null.
     */
    LatLng carLocationLat;
    /**
     * Filled once by getLatLngData from locusList, index for index. setLocus and setCarPosition
     * rely on point i and record i describing the same fix.
     */
    private List<LatLng> points = null;
    private int[] linLayoutLocation = new int[2];
    private int[] infoLocation = new int[2];
    private int linX;
    private int linY;
    private int linInfoX;
    private int linInfoY;
    UiSettings settings;
    private boolean isBtn = false;  //是否弹出详情面板
    private boolean isPlay = false; //是否正在播放


    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_amap_car_locus;
    }

    @Override

    protected void findViews() {
        titleView = findViewById(R.id.activity_amap_car_locus_map_viewTitle);
        title_padding = findViewById(R.id.activity_amap_car_locus_map_title_padding);
        mMapView = findViewById(R.id.activity_amap_car_now_map_viewMap);
        // Hides every ImageView child of the map view at this point.
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            View child = mMapView.getChildAt(i);

            if (child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        infoCarLayout = findViewById(R.id.activity_new_amap_car_locus_infoLayout);
        linLayout = findViewById(R.id.activity_new_amap_car_Line);
        btn_play = findViewById(R.id.activity_new_amap_btnPlay);
        carInfoBtn = findViewById(R.id.activity_amap_car_locus_map_infoBtn);
        carBtn = findViewById(R.id.activity_new_amap_btnCar);

        tvDistance = findViewById(R.id.activity_amap_car_locus_map_tvDistance);
        txt_startTime = findViewById(R.id.activity_new_amap_locus_timeStart);
        txt_endTime = findViewById(R.id.activity_new_amap_locus_timeEnd);
        tvBeginLocation = findViewById(R.id.activity_amap_car_locus_map_tvBeginLocation);
        tvEndLocation = findViewById(R.id.activity_amap_car_locus_map_tvEndLocation);
        tvPointDistance = findViewById(R.id.activity_new_amap_car_locus_map_tvDistance);
        tvSpeed = findViewById(R.id.activity_new_amap_car_locus_map_tvSpeed);
        tvDateTime = findViewById(R.id.activity_new_amap_car_locus_map_tvDateTime);
    }

    @Override
    protected void init() {
        mAMap = mMapView.getMap();

        // Reads the shared TApplication.carThreadBean, so that value must be set before this
        // screen opens.
        titleView.setMainTitle(TApplication.carThreadBean.getCarMark());
        titleView.setMainLeftArrow(titleView, this);

        smoothMarker = new SmoothMoveMarker(mAMap);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = manager.getDefaultDisplay().getWidth();
        height = manager.getDefaultDisplay().getHeight();
        // The projection is taken once and reused by the move listener on every frame to convert
        // the marker position to screen pixels.
        projection = mAMap.getProjection();


        settings = mAMap.getUiSettings();
        settings.setLogoBottomMargin(-50);//隐藏logo
        settings.setRotateGesturesEnabled(false);//去除地图旋转手势
        settings.setZoomPosition(1);//放大缩小按钮在右侧

        // Hides the title padding view on API levels below 22, except API 19 (KITKAT).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            title_padding.setVisibility(View.GONE);
        }


        // Skips drawing when there are no records. setLocus calls points.get(0), which would throw
        // on an empty list.
        if (TApplication.locusList != null && TApplication.locusList.size() > 0) {
            getLatLngData(TApplication.locusList);  //布置到地图上
            txt_endTime.setText(TApplication.locusList.get(TApplication.locusList.size() - 1).getRecordTime());
            txt_startTime.setText(TApplication.locusList.get(0).getRecordTime());
            // The button shows the distance of the last record, followed by KM on a second line.
            carInfoBtn.setText(TApplication.locusList.get(TApplication.locusList.size() - 1).getDistance() + "\n" + "KM");
        }

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.setInfoWindowEnable(false);    //设置点击不弹出信息窗口
                // Returning false keeps the map's default handling of the click.
                return false;
            }
        });
        smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                // Posts the check to the UI thread because the layouts and the camera are touched
                // here.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        linLayout.getLocationOnScreen(linLayoutLocation);
                        infoCarLayout.getLocationOnScreen(infoLocation);
                        // The marker counts as hidden once its screen y passes the top of the
                        // address panel, even if it is still inside the window.
                        linY = linLayoutLocation[1];

                        linInfoY = linLayoutLocation[1];
                        point = projection.toScreenLocation(smoothMarker.getPosition());
                        //小车移出屏幕或进入底部面板区域时，将地图中心移到小车位置
                        if (point.x < 0 || point.y < 0 || point.x > width || point.y > height || point.y > linY || point.y > linInfoY) {

                            carLocationLat = smoothMarker.getPosition();
                            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(carLocationLat));
                        }

                    }
                });

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must be forwarded the lifecycle, so mMapView has to be assigned by the time
        // super.onCreate returns.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void widgetListener() {
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMove();
            }
        });

        carInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBtn mirrors whether the detail panel is open, and each tap flips both.
                if (isBtn) {
                    infoCarLayout.setVisibility(View.GONE);
                    isBtn = false;
                } else {
                    infoCarLayout.setVisibility(View.VISIBLE);
                    isBtn = true;
                }
            }
        });
        carBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carLocationLat != null) {
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(carLocationLat));
                }
            }
        });

    }


    @Override
    protected void initGetData() {

    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }


    /**
     * 解析 经纬度数据
     *
     * @param trajectoryList 轨迹点列表
     */
    private void getLatLngData(List<CarLocusBean> trajectoryList) {

        // Keeps the converted list in the points field, because startMove later replays and
        // modifies this same list.
        points = readLatLngs(trajectoryList);
        setLocus(points);

    }


    /**
     * 在地图上画出轨迹线路，点的速度不同画不同颜色
     *
     * @param points
     */
    private void setLocus(List<LatLng> points) {
        // One colour is added per point, by its speed band, so colorList matches the points list.
        List<Integer> colorList = new ArrayList<Integer>();
        PolylineOptions polylineOptions = new PolylineOptions();

        for (int i = 0; i < points.size(); i++) {

            polylineOptions.add(points.get(i));
            // The bands are below 20, 20 to below 40, and 40 and up. Because they are disjoint and
            // cover every value, exactly one colour is added per point; for example, speed 35
            // gives YELLOW.
            if (TApplication.locusList.get(i).getSpeed() < 20) {
                colorList.add(Color.RED);
            }
            if (TApplication.locusList.get(i).getSpeed() >= 20 && TApplication.locusList.get(i).getSpeed() < 40) {
                colorList.add(Color.YELLOW);
            }
            if (TApplication.locusList.get(i).getSpeed() >= 40) {
                colorList.add(Color.GREEN);
            }
        }
        // With useGradient, the line blends between neighbouring point colours instead of
        // switching abruptly.
        mPolyline = mAMap.addPolyline(
                polylineOptions
                        .width(15)
                        .colorValues(colorList)
                        .useGradient(true));
        // Short tracks (under 10 points) are only centred on their start without changing zoom.
        // Longer tracks are fitted so every point is inside the view, with a 20 px margin.
        if (points.size() < 10) {
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(0)));  //当轨迹点 少 时不做放大缩小
        } else {
            //地图自适应 所有轨迹线
            LatLngBounds.Builder build = LatLngBounds.builder();
            for (int i = 0; i < points.size(); i++) {
                build.include(points.get(i));
            }
            LatLngBounds bounds = build.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));//地图显示范围
        }

        //加地图标注  起点终点
        mAMap.addMarker(new MarkerOptions().position(points.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_s)));
        mAMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_e)));
    }


    /**
     * 读取经纬度坐标
     *
     * @param carLocusBeanList
     * @return
     */
    private List<LatLng> readLatLngs(List<CarLocusBean> carLocusBeanList) {
        List<LatLng> points = new ArrayList<LatLng>();

        for (int i = 0; i < carLocusBeanList.size(); i++) {
            points.add(new LatLng(carLocusBeanList.get(i).getLatitude(), carLocusBeanList.get(i).getLongitude()));

        }

        return points;
    }


    /**
     * Resets the info counter and starts the 1-second info thread, if not already running, before
     * the marker moves, so the panel text and the car start together.
     */
    private void startMove() {
        // Playing with no track does nothing.
        if (points == null || points.isEmpty()) {
            return;
        }
        boolean running;
        // The lock makes reading and setting flag, and resetting the counter, one step against
        // setCarPosition. If a thread is already running, a second press restarts the counter from
        // record 0 instead of starting another thread.
        synchronized (this) {
            running = flag;
            flag = true;
            playNmuber = 0;
        }
        if (!running) {
            refresh();
        }
        // 设置滑动的小车图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue));
        // 取轨迹点的第一个点 作为 滑动起始点
        LatLng drivePoint = points.get(0);
        // Finds the index of the track point nearest to the first point, overwrites it with that
        // point and plays from there to the end of the list.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());

        // 设置滑动的时间 这里按照轨迹回放的点数定义时间 让每个点的移动时间为1s
        smoothMarker.setPoints(subList);
        // The duration is the point count, so each point takes about one second, matching the
        // refresh thread's 1000 ms tick. For example, 120 points give a 120-second replay.
        smoothMarker.setTotalDuration(points.size());
        smoothMarker.startSmoothMove();
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(0)));
        // Opens the info panel as playback starts, without changing isBtn.
        infoCarLayout.setVisibility(View.VISIBLE);

    }


    //Handler 传参

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SET_POINT_MESSAGE) {
                CarLocusBean carLocusBean = (CarLocusBean) msg.obj;
                setPointMessage(carLocusBean);
            }
        }
    };


    /**
     * The index of the next record to show. It is guarded by synchronized(this) in startMove and
     * setCarPosition, and read unguarded by refresh.
     */
    int playNmuber = 0;

    /**
     * 根据当前 点
     */
    private void setCarPosition(int i) {

        // Sends record i to the handler before advancing, so the record just shown is always the
        // one at the old index.
        CarLocusBean carLocusBean = TApplication.locusList.get(i);
        Message message = new Message();
        message.what = SET_POINT_MESSAGE;
        message.obj = carLocusBean;
        handler.sendMessage(message);
        synchronized (this) {
            // With 3 records, successive calls show indices 0, 1 and 2. The call that shows index
            // 2 then clears flag and resets the counter to 0, which ends the refresh loop.
            if (TApplication.locusList.size() - 1 > playNmuber) {
                playNmuber += 1;
            } else {
                flag = false;
                playNmuber = 0;
            }
        }


    }

    /**
     * 显示下方信息
     *
     * @param carLocusBean
     */
    private void setPointMessage(CarLocusBean carLocusBean) {

        tvPointDistance.setText(carLocusBean.getDistance() + "km");//路线距离
        tvSpeed.setText(carLocusBean.getSpeed() + "km/n");          //速度
        tvDateTime.setText(carLocusBean.getRecordTime());       //时间
    }

    /**
     * 设置线程
     */
    private void refresh() {
        // Each pass shows one record and sleeps 1000 ms. The loop checks flag only before each
        // pass, so it can run once more after flag is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (flag) {
                    try {
                        int moveTime = 1000;
                        setCarPosition(playNmuber);
                        Thread.sleep(moveTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


}
