/*
 * Replays a vehicle's recorded track on a Baidu map from the shared point list held in
 * TApplication.locusList. Each point is converted from GCJ to Baidu coordinates and drawn as a
 * green textured polyline with start, end and car markers, and the camera is fitted to the whole
 * track. A PlaybackController publishes the current point index as an observable value. Its
 * observer moves and rotates the car, recenters the map and refreshes the per-point details and
 * progress bar. The play button and the two seek bars drive the controller, and the start and end
 * addresses are filled in asynchronously by reverse geocoding.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.utils.map.BaiduMapLifecycleHelper;
import com.zalnolor.CarManagementCommon.utils.map.CoordinateConverterUtil;
import com.zalnolor.CarManagementCommon.utils.map.MapReverseGeoHelper;
import com.zalnolor.CarManagementCommon.utils.map.PlaybackController;
import com.zalnolor.CarManagementCommon.utils.map.SlideOnlySeekBar;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.hjq.toast.Toaster;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class AmapCarLocusMapActivity extends BaseFragmentActivity {



    TextView tvDistance, tvBeginLocation, tvEndLocation, tvPointDistance, tvStopTime, tvSpeed, tvDateTime;
    CustomToolbar titleView;

    /**
     * Car marker that moves along the track; its extra info bundle carries the current index under
     * the key "index".
     */
    Marker mMoveMarker;
    /**
     * Converted Baidu coordinates, one per entry of TApplication.locusList in the same order, so
     * an index from the controller addresses both lists.
     */
    ArrayList<LatLng> latLngs;
    PlaybackController playbackController;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted here run on
     * the UI thread and may touch views.
     */
    public Handler handler = new Handler();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_amap_car_locus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set either way, but the map, markers and controls below are built only when
        // at least three track points exist.
        super.onCreate(savedInstanceState);
        // 初始化标题栏
        titleView = findViewById(R.id.activity_amap_car_locus_map_viewTitle);
        // 初始化界面元素
        tvDistance = findViewById(R.id.activity_amap_car_locus_map_tvDistance);
        tvBeginLocation = findViewById(R.id.activity_amap_car_locus_map_tvBeginLocation);
        tvEndLocation = findViewById(R.id.activity_amap_car_locus_map_tvEndLocation);
        titleView = findViewById(R.id.activity_amap_car_locus_map_viewTitle);
        tvDistance = findViewById(R.id.activity_amap_car_locus_map_tvDistance);
        tvPointDistance = findViewById(R.id.activity_amap_car_locus_map_tvPointDistance);
        tvStopTime = findViewById(R.id.activity_amap_car_locus_map_tvStopTime);
        tvSpeed = findViewById(R.id.activity_amap_car_locus_map_tvSpeed);
        tvDateTime = findViewById(R.id.activity_amap_car_locus_map_tvDateTime);
        // 设置主标题
        if (TApplication.carThreadBean == null)
            titleView.setMainTitle("轨迹回放");
        else
            titleView.setMainTitle(TApplication.carThreadBean.getCarMark());
        // 设置左箭头
        titleView.setMainLeftArrow(titleView, this);


        // 如果轨迹点不足三个
        if (TApplication.locusList == null || TApplication.locusList.size() <= 2) {
            // Returning here leaves playbackController null and no listeners attached, so the
            // screen shows only the title and text views.
            Toaster.show("轨迹点不足三个及以上");
            return;
        }

        // 应用将高德坐标转换成百度坐标
        // 取起始点经纬度
        CarLocusBean beginLocus = TApplication.locusList.get(0);
        CarLocusBean endLocus = TApplication.locusList.get(TApplication.locusList.size() - 1);
        LatLng beginLatLngGCJ = new LatLng(beginLocus.getLatitude(), beginLocus.getLongitude());
        LatLng endLatLngGCJ = new LatLng(endLocus.getLatitude(), endLocus.getLongitude());
        LatLng beginLatLng = CoordinateConverterUtil.gcjToBaidu(beginLatLngGCJ);
        LatLng endLatLng = CoordinateConverterUtil.gcjToBaidu(endLatLngGCJ);
        // The callback updates the first list entry with its address and converted position, then
        // shows the address after a one-second delay; the lambda must return a value, so it
        // returns null.
        MapReverseGeoHelper.INSTANCE.reverseGeoCode(beginLatLng, address -> {
            TApplication.locusList.get(0).setLocation(address);
            TApplication.locusList.get(0).setLatLng(beginLatLng);
            TApplication.locusList.get(0).setLatitude(beginLocus.getLatitude());
            TApplication.locusList.get(0).setLongitude(beginLocus.getLongitude());
            // 延时一下
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 设置起始地址
                    tvBeginLocation.setText(TApplication.locusList.get(0).getLocation());
                }
            }, 1000);
            return null;
        });

        // Same as the start point, but for the last entry, filling the end-address view.
        MapReverseGeoHelper.INSTANCE.reverseGeoCode(endLatLng, address -> {
            TApplication.locusList.get(TApplication.locusList.size()-1).setLocation(address);
            TApplication.locusList.get(TApplication.locusList.size()-1).setLatLng(endLatLng);
            TApplication.locusList.get(TApplication.locusList.size()-1).setLatitude(endLocus.getLatitude());
            TApplication.locusList.get(TApplication.locusList.size()-1).setLongitude(endLocus.getLongitude());
            // 延时一下
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 设置终点地址
                    tvEndLocation.setText(TApplication.locusList.get(TApplication.locusList.size()-1).getLocation());
                }
            }, 1000);
            return null;
        });

        // Fills the total distance from the last point; the address lookups above have only been
        // requested, so their text appears later.
        setLocusMessage();

        // 地图
        MapView mapView = findViewById(R.id.mapView);

        // Ties the MapView's resume, pause and destroy handling to this activity's lifecycle, with
        // the saved state passed in.
        BaiduMapLifecycleHelper.INSTANCE.bindBaiduMapToLifecycle(mapView, getLifecycle(), this, savedInstanceState);

        // 禁用旋转手势
        BaiduMap mBaiduMap = mapView.getMap();
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);

        // 重置地图方向
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.rotate(0f);
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 构建路线
        latLngs = new ArrayList<>();
        // Converts every point and also stores the converted LatLng on its bean, keeping latLngs
        // and locusList aligned by index.
        for (int i = 0 ; i < TApplication.locusList.size() ; i++){
            LatLng latLngGCJ = new LatLng(TApplication.locusList.get(i).getLatitude(), TApplication.locusList.get(i).getLongitude());
            LatLng latLng = CoordinateConverterUtil.gcjToBaidu(latLngGCJ);
            TApplication.locusList.get(i).setLatLng(latLng);
            latLngs.add(latLng);
        }

        BitmapDescriptor startIcon= BitmapDescriptorFactory.fromResource(R.mipmap.poi_s);
        BitmapDescriptor endIcon= BitmapDescriptorFactory.fromResource(R.mipmap.poi_e);
        BitmapDescriptor bdCar = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue);
        // The initial rotation comes from the first two points; zIndex 2 keeps the car above the
        // start and end markers at zIndex 1.
        mMoveMarker = (Marker) (mapView.getMap().addOverlay(new MarkerOptions().position(latLngs.get(0)).rotate(getAngle(latLngs))
                .icon(bdCar).zIndex(2).clickable(true)));

        // 添加起始点Marker
        mapView.getMap().addOverlay(new MarkerOptions()
                .position(latLngs.get(0))
                .icon(startIcon)
                .zIndex(1)
                .clickable(false));

        // 添加终点Marker
        mapView.getMap().addOverlay(new MarkerOptions()
                .position(latLngs.get(latLngs.size()-1))
                .icon(endIcon)
                .zIndex(1)
                .clickable(false));


        // 创建绿色纹理贴图
        BitmapDescriptor mColorfulTexture = BitmapDescriptorFactory.fromAsset("poly_green.png");

        // 生成带纹理的折线图层
        PolylineOptions polylineOption = new PolylineOptions()
                .width(15)
                .color(Color.GREEN)
                .customTexture(mColorfulTexture)
                .points(latLngs);
        mapView.getMap().addOverlay(polylineOption);


        // 让地图缩放至包含全部轨迹点的层级
        LatLngBounds bounds = new LatLngBounds.Builder().include(latLngs).build();
        // Fits the camera to all track points with a padding of 80 on each side, so the end
        // markers are not clipped at the edges.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, 80, 80, 80, 80));

        // 在Marker上记录当前轨迹点下标
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        mMoveMarker.setExtraInfo(bundle);

        ImageView playBtn = findViewById(R.id.playBtn);



        // The debounce proxy is created on the first click and reused, so repeated quick taps can
        // be dropped before any playback change.
        playBtn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/AmapCarLocusMapActivity$3", "onClick", new Object[]{view});

                if (clickProxy.onClickProxy(methodHookParam)) {
                    /* 防抖：拦截本次点击 */
                    return;
                }

                // At or past the last index, playback restarts from the beginning; otherwise the
                // click toggles between pause and play. playbackController is assigned below,
                // before any click can arrive.
                if (playbackController.getPosition().getValue() != null && playbackController.getPosition().getValue() >= latLngs.size() - 1) {
                    playbackController.reset();
                    playbackController.play();
                    isPlaying = true;
                } else if (isPlaying){
                    playbackController.pause();
                    isPlaying = false;
                } else {
                    playbackController.play();
                    isPlaying = true;

                }
                updatePlayButtonIcon();
            }
        });

        // The controller steps through indices 0 to size minus one, the same range as the progress
        // bar's max set below.
        playbackController = new PlaybackController(latLngs.size());

        SlideOnlySeekBar slideOnlySeekBar = findViewById(R.id.controlSeekBar);
        slideOnlySeekBar.setMax(latLngs.size() - 1);

        // Runs for every published index, whether it comes from playback or a seek, so the map,
        // details and progress bar all follow the controller.
        playbackController.getPosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {

                // Update car position
                updateCarPosition(index);
                showInfoWindow(index);
                slideOnlySeekBar.setProgress(index);
                // Stores the new index in the marker's bundle as well, so the marker always
                // reports which point it stands on.
                if (mMoveMarker != null) {
                    // 将标注设置到对应的地理坐标位置
                    mMoveMarker.setPosition(latLngs.get(index));
                    // 在Marker上记录当前轨迹点下标
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", index);
                    mMoveMarker.setExtraInfo(bundle);
                }
            }
        });

        // On completion only the local flag and icon change; the next click sees the last index
        // and restarts.
        playbackController.setOnPlayCompleteListener(new PlaybackController.PlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                // 播放完成时的处理逻辑
                isPlaying = false;
                updatePlayButtonIcon();
            }
        });

        // Dragging pauses playback; on release the controller jumps to the chosen index and
        // resumes, whatever the state before the drag.
        slideOnlySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                playbackController.pause();
            }
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                playbackController.seekTo(seekBar.getProgress());
                playbackController.play();
                isPlaying = true;
                updatePlayButtonIcon();
            }
        });

        // 在onCreate()中添加SeekBar监听
        final SlideOnlySeekBar speedSeekBar = findViewById(R.id.speedSeekBar);
        // A range of 0 to 100 gives the exponential speed curve enough steps.
        speedSeekBar.setMax(100);  // 设置更大精度
        playbackController.setSpeedFactor(1.0f);  // 初始值1.0倍速
        updateSpeedText(playbackController.getSpeedFactor());

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers whether playback was running so that releasing the bar resumes only in
                // that case.
                wasPlaying = playbackController.isPlaying(); // 记录播放状态
                playbackController.pause();
                updatePlayButtonIcon(); // 更新按钮图标
            }
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                if (wasPlaying) {
                    playbackController.play();
                    updatePlayButtonIcon();
                }
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores changes made in code, so only user drags alter the speed.
                if (!fromUser) return;
                // 指数映射：0%→0.3倍，100%→8倍
                float factor = (float) (0.3f + (8f - 0.3f) *
                        (Math.exp(progress/100f * 2.5f) - 1) /
                        (Math.exp(2.5) - 1));
                playbackController.setSpeedFactor(factor);
                updateSpeedText(playbackController.getSpeedFactor());
            }

        });
    }

    boolean wasPlaying = false;
    void updateSpeedText(float speedFactor) {
        TextView tvText = findViewById(R.id.playSpeedText);
        // Shows one decimal place, e.g. a factor of 2.015 displays as "2.0x".
        tvText.setText(String.format("%.1f",speedFactor)+"x");
    }

    /**
     * Mirrors whether playback runs, and is used both to toggle on click and to pick the button
     * icon.
     */
    boolean isPlaying = false;

    void updateCarPosition(int index) {

        // Out-of-range indices are ignored, so no marker move or camera change happens for them.
        if (index < 0 || index >= latLngs.size()){
            return;
        }

        // Update car icon position and rotation
        if (mMoveMarker != null){
            mMoveMarker.setPosition(latLngs.get(index));
            // The heading comes from the neighbouring points around the index, not from the last
            // step taken.
            mMoveMarker.setRotate((float) getAngleFor(index, latLngs));
        }

        MapView mapView = findViewById(R.id.mapView);
        // Recenters on the car at the current zoom level, so the view follows the playback.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(latLngs.get(index)));
    }
    void updatePlayButtonIcon() {

        ImageView playBtn = findViewById(R.id.playBtn);
        playBtn.setImageResource(isPlaying ? R.drawable.ic_trace_pause : R.drawable.ic_trace_play);
    }

    /**
     * Shows the distance, stop time, speed and record time for point i; the distance field is
     * chosen by the IsShowTerminalDis flag.
     */
    private void showInfoWindow(int i) {
        if (TApplication.locusList == null){
            return;
        }
        CarLocusBean carLocusBean = TApplication.locusList.get(i);

        // When the flag reads "true" the value from getDistance is shown, otherwise the one from
        // getDistanceG.
        if (TApplication.IsShowTerminalDis.equals("true")) {
            tvPointDistance.setText(carLocusBean.getDistance());
        } else {
            tvPointDistance.setText(carLocusBean.getDistanceG());
        }
        tvStopTime.setText(String.valueOf(carLocusBean.getStopTimeCount()));
        tvSpeed.setText(String.valueOf(carLocusBean.getSpeed()));
        tvDateTime.setText(carLocusBean.getRecordTime());
    }


    /**
     * The total track distance is taken from the last point's distance value, chosen by the same
     * flag as in showInfoWindow.
     */
    public void setLocusMessage() {

        if (TApplication.IsShowTerminalDis.equals("true")) {
            tvDistance.setText(TApplication.locusList.get(TApplication.locusList.size() - 1).getDistance());
        } else {
            tvDistance.setText(TApplication.locusList.get(TApplication.locusList.size() - 1).getDistanceG());
        }

    }


    /**
     * 根据前后相邻点获取图标转的角度
     */
    private double getAngleFor(int startIndex, ArrayList<LatLng> latLngs) {
        // Uses the points before and after the index, clamped at the ends: index 0 uses points 0
        // and 1, and the last index uses the last two points.
        int beginIndex = (startIndex > 0) ? (startIndex - 1) : 0;
        LatLng startPoint = latLngs.get(beginIndex);
        int endIndex = (startIndex < latLngs.size() - 1) ? (startIndex + 1) : latLngs.size() - 1;
        LatLng endPoint = latLngs.get(endIndex);
        double angle = getAngle(startPoint, endPoint);
        return angle;
    }
    /**
     * 根据前两个点算取图标转的角度
     */
    private float getAngle(List<LatLng> latLngs) {
        // Needs at least two points, which the three-point check in onCreate guarantees.
        return (float) getAngle(latLngs.get(0), latLngs.get(1));
    }
    /**
     * 根据两点算取图标转的角度
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        // Double.MAX_VALUE from getSlope marks equal longitudes, meaning purely north or south
        // movement.
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        // Equal latitudes give a slope of zero, meaning purely east or west movement.
        if (slope == 0.0) {
            if (toPoint.longitude > fromPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        float deltAngle = 0;
        // When the latitude change and the slope have opposite signs, the motion is toward the
        // west and atan's result must be turned by 180.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        // Example: from (0,0) to (1,1) the slope is 1, atan gives 45°, and 45 + 0 − 90 = −45;
        // toward (−1,−1) the slope is also 1, but the 180 offset applies, giving 135.
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }
    /**
     * 获取斜率
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Guards the division below, since equal longitudes would divide by zero.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }
}
