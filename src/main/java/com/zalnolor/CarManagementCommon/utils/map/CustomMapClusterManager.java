/*
 * Groups vehicles on a Baidu map into clusters and draws either a count bubble per cluster or one
 * rotated status icon per vehicle. setVehicleList stores the list, fits the camera to the valid
 * points and refreshes; after every camera change finishes, the status listener resets the pixel
 * radius for the new zoom and refreshes again. A refresh keeps the vehicles inside the visible
 * bounds, buckets them on a zoom-dependent geographic grid, merges buckets whose centers are close
 * on screen, then merges buckets with identical centers. A zoom change clears the map and redraws
 * everything, while a pan reconciles the existing markers with the new result. markerClusterMap
 * ties each drawn marker to its cluster or vehicle, so a click can zoom into a cluster or report a
 * vehicle.
 */
package com.zalnolor.CarManagementCommon.utils.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   自定义地图聚合属性 适用于百度地图
 *   根据地区范围集合聚合点
 *   最大拥挤度  重叠 聚合点二次合并
 *   最长接触度  排除重叠聚合点单独处理
 */
public class CustomMapClusterManager {

    private final BaiduMap baiduMap;
    /**
     * Holds a copy of the last list given to setVehicleList; each refresh filters the whole list
     * again, so panning can bring back vehicles that were dropped before.
     */
    private final List<CarThreadBean> vehicleList = new ArrayList<>();
    /**
     * Zoom at the start of the current camera change; because it starts at -1, the first finished
     * change always counts as a zoom event and redraws in full.
     */
    private float startZoom = -1;
    private final Context context;


    /**
     * Keyed "cluster_<count>" or "vehicle_<resId>", so each bubble size and each status icon is
     * built once and then reused for every later marker.
     */
    private final  Map<String, BitmapDescriptor> iconCache = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper()); // 主线程Handler

    /**
     * Each live marker maps to one ClusterOrItem; it must be cleared together with
     * baiduMap.clear(), otherwise the incremental pass would match markers that are no longer on
     * the map.
     */
    private final Map<Marker, ClusterOrItem<CarThreadBean>> markerClusterMap = new HashMap<>();

    private boolean isZoomEvent = false; // 是否是zoom事件

    /**
     * Pixel distance used by mergeTouchingClusters; the value 30 only holds until the first camera
     * change finishes and updateClusterRadiusByZoom replaces it.
     */
    private int clusterRadiusPx = 30;     // 小凸点最大触点半径（单位：像素）

    private OnClickCarMarkerListener onClickCarMarkerListener;

    /**
     * Listeners are attached in the constructor, so camera moves and marker clicks are handled
     * from the moment the manager exists.
     */
    public CustomMapClusterManager(BaiduMap baiduMap, Context context) {
        this.baiduMap = baiduMap;
        this.context = context;
        initMapListener();
    }

    public void setOnClickCarMarkerListener(OnClickCarMarkerListener onClickCarMarkerListener) {
        this.onClickCarMarkerListener = onClickCarMarkerListener;
    }

    /**
     * The list is copied, so later changes to the caller's list have no effect until the next
     * call; a null list throws in addAll. Passing true forces a full clear and redraw.
     */
    public void setVehicleList(List<CarThreadBean> list) {
        Log.d("CustomMapClusterManager","setVehicleList");
        vehicleList.clear();
        vehicleList.addAll(list);
        moveToBounds(list);
        refreshVisibleClusters(true);
    }

    /**
     * A point counts as valid only when it is non-null and lies within latitude 3 to 54 and
     * longitude 73 to 136, bounds included; for example (39.9, 116.4) passes and (0, 0) fails.
     * Invalid points are left out of camera fitting, visibility and center averaging.
     */
    private boolean isValidLatLng(LatLng latLng) {
        return latLng != null
                && latLng.latitude >= 3
                && latLng.latitude <= 54
                && latLng.longitude >= 73
                && latLng.longitude <= 136;
    }

    /**
     * Rounds to the nearest pixel; for example 80 dp at density 2.75 gives 220 + 0.5, which
     * truncates to 220.
     */
    private int dp2px(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An empty list leaves the camera as it is; if no point is valid, only a warning is logged.
     */
    private void moveToBounds(List<CarThreadBean> carThreadBeanList) {
        if (carThreadBeanList.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean hasValidPoint = false;
        for (CarThreadBean item : carThreadBeanList) {
            if (isValidLatLng(item.getLatLng())) {
                builder.include(item.getLatLng());
                hasValidPoint = true;
            }
        }

        int padding = dp2px(80);

        if (hasValidPoint) {
            // 有有效点 → 正常移动
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                    padding, padding, padding, padding));
        } else {
            Log.w("CustomMapClusterManager", "未找到有效坐标，跳过移动地图");
        }
    }

    /**
     * 初始化地图状态变化和标记点击监听
     */
    private void initMapListener() {
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Both overloads record the starting zoom, so the finish handler can compare
                // against it whichever overload the SDK calls.
                startZoom = mapStatus.zoom;
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                startZoom = mapStatus.zoom;
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                float currentZoom = mapStatus.zoom;
                // The 0.01 tolerance treats a pan with float drift in the zoom as a move rather
                // than a zoom.
                isZoomEvent = Math.abs(currentZoom - startZoom) > 0.01;
                // The radius must be updated before the refresh, because mergeTouchingClusters
                // reads clusterRadiusPx during it.
                updateClusterRadiusByZoom(currentZoom);
                refreshVisibleClusters(isZoomEvent);
            }
        });

        // Only markers created by this manager are handled. A multi-vehicle cluster fits the
        // camera to its members with 80 dp padding, and a single vehicle is passed to the
        // listener.
        baiduMap.setOnMarkerClickListener(marker -> {
            ClusterOrItem<CarThreadBean> clusterOrItem = markerClusterMap.get(marker);
            if (clusterOrItem == null) return false;

            if(clusterOrItem.clusterItem != null && clusterOrItem.clusterItem.items.size() > 1){
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for(int i = 0;i < clusterOrItem.clusterItem.items.size();i++){
                    builder.include(clusterOrItem.clusterItem.items.get(i).getLatLng());
                }
                int padding = dp2px(80);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), padding, padding, padding, padding));
            }else {
                if (onClickCarMarkerListener != null && clusterOrItem.item != null) {
                    onClickCarMarkerListener.onClick(clusterOrItem.item);
                }
            }
            return false;
        });
    }

    /**
     * Clustering applies only below zoom 15, and only when the count exceeds the zoom's minimum;
     * at zoom 12 the minimum is 3, so 4 vehicles show as a bubble and 3 show as separate icons.
     */
    private boolean shouldRenderAsCluster(ClusterItem clusterItem){
        MapStatus mapStatus = baiduMap.getMapStatus();
        float zoom = mapStatus.zoom;
        //小于15层 就需要聚合
        if(zoom < 15){
            int minClusterSizeByZoom = getMinClusterSizeByZoom(zoom);
            return clusterItem.items.size() > minClusterSizeByZoom;
        }
        return false;
    }

    private void updateClusterRadiusByZoom(float zoom) {
        // Zoom bands map to a radius in pixels; for example zoom 12.5 falls in the band up to 13
        // and gets 60 px, and zoom 18 gets 10 px.
        if (zoom <= 8) clusterRadiusPx = 80;
        else if (zoom <= 10) clusterRadiusPx = 70;
        else if (zoom <= 13) clusterRadiusPx = 60;
        else if (zoom <= 15) clusterRadiusPx = 40;
        else if (zoom <= 17) clusterRadiusPx = 20;
        else clusterRadiusPx = 10;
    }

    /**
     * 刷新可视区域内的聚合点
     * @param isZoomEvent boolean
     */
    private void refreshVisibleClusters(boolean isZoomEvent) {
        // 1. 取消所有待处理任务
        handler.removeCallbacksAndMessages(null);

        // Only vehicles that are valid and inside the current viewport bounds take part, so
        // vehicles off screen get no marker.
        List<CarThreadBean> visibleItems = new ArrayList<>();
        for (CarThreadBean item : vehicleList) {
            if (isValidLatLng(item.getLatLng()) &&
                    baiduMap.getMapStatus().bound.contains(item.getLatLng())) {
                visibleItems.add(item);
            }
        }

        // 聚合 + 两轮相邻合并
        List<ClusterItem> clusterItems = calculateClusters(visibleItems, baiduMap.getMapStatus().zoom);
        // The order matters: grid bucketing gives rough groups, screen-distance merging joins
        // neighbours across grid lines, and the final pass joins clusters whose recomputed centers
        // coincide.
        clusterItems = mergeTouchingClusters(clusterItems);
        clusterItems = mergeSameCenterClusters(clusterItems);


        // A zoom changes every cluster's composition, so the map is cleared and redrawn; a pan
        // keeps markers whose key is still present.
        if (isZoomEvent) {
            // Zoom时 全量刷新（清空后重绘）
            baiduMap.clear();
            // Kept in step with baiduMap.clear(), since the markers it references are gone.
            markerClusterMap.clear();
            drawClusters(clusterItems);
        } else {
            // Move时 增量刷新（复用已有Marker）
            updateClustersIncrementally(clusterItems);
        }

    }

    /**
     * Clusters are matched by a key of center and size, so a cluster whose member count changes
     * gets a new marker even if its center stays the same.
     */
    private void updateClustersIncrementally(List<ClusterItem> currentClusters) {
        Map<String, ClusterItem> newClusterMap = new HashMap<>();
        for (ClusterItem item : currentClusters) {
            newClusterMap.put(getClusterKey(item), item);
        }

        // 移除不在新聚合结果中的 Marker
        List<Marker> toRemove = new ArrayList<>();
        for (Map.Entry<Marker, ClusterOrItem<CarThreadBean>> entry : markerClusterMap.entrySet()) {
            Marker marker = entry.getKey();
            ClusterOrItem<CarThreadBean> objX = entry.getValue();
            // For a cluster marker the key is the same center-and-size string used for the new
            // clusters; for a vehicle marker it is the coordinates joined by an underscore; a
            // marker with neither gets "".
            String clusterKey = objX.clusterItem != null ? getClusterKey(objX.clusterItem) : objX.item != null ? objX.item.getLatLng().latitude +"_"+objX.item.getLatLng().longitude:"";
            if (!newClusterMap.containsKey(clusterKey)) {
                toRemove.add(marker);
            }
        }

        for (Marker m : toRemove) {
            // The marker is removed from the map and from markerClusterMap, so the two stay in
            // step.
            m.remove();
            markerClusterMap.remove(m);
        }

        for (ClusterItem item : currentClusters) {
            String key = getClusterKey(item);
            // The bubble-or-icons decision is made again here with the current zoom, in the same
            // way as in drawClusters.
            boolean needCluster = shouldRenderAsCluster(item);
            if(needCluster){
                boolean exists = false;
                // A linear scan over every live marker for each cluster, so the cost grows with
                // markers times clusters.
                for (Map.Entry<Marker, ClusterOrItem<CarThreadBean>> entry : markerClusterMap.entrySet()) {
                    if (entry.getValue().clusterItem !=null &&  getClusterKey(entry.getValue().clusterItem).equals(key)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    MarkerOptions options = new MarkerOptions()
                            .position(item.center)
                            .icon(createClusterIcon(item.items.size()));

                    Marker newMarker = (Marker) baiduMap.addOverlay(options);
                    if (newMarker != null) {
                        markerClusterMap.put(newMarker, new ClusterOrItem<>(item));
                    }
                }
            }else {
                // Each vehicle is matched to a vehicle marker by exact latitude and longitude
                // equality; a match only has its rotation updated when the angle differs, and
                // otherwise a new marker is added.
                for (CarThreadBean curX : item.items){
                    boolean findFlag = false;
                    for (Map.Entry<Marker, ClusterOrItem<CarThreadBean>> entry : markerClusterMap.entrySet()){
                        if(entry.getValue().item != null){
                            if (entry.getValue().item.getLatLng().latitude == curX.getLatLng().latitude &&
                                    entry.getValue().item.getLatLng().longitude == curX.getLatLng().longitude) {
                                if(entry.getValue().item.getAngle() != curX.getAngle()){
                                    // Rotation is 360 minus the angle, for example an angle of 90
                                    // gives 270; the new angle is written back into the bean held
                                    // by the marker, so the next comparison uses it.
                                    entry.getKey().setRotate(360 - curX.getAngle());
                                    entry.getValue().item.setAngle(curX.getAngle());
                                }
                                findFlag = true;
                                break;
                            }
                        }
                    }
                    if(!findFlag){
                        MarkerOptions options = new MarkerOptions()
                                .position(curX.getLatLng())
                                .rotate(360-curX.getAngle())
                                .icon(createVehicleIcon(curX));
                        Marker marker = (Marker) baiduMap.addOverlay(options);

                        if (marker != null) {
                            markerClusterMap.put(marker, new ClusterOrItem<>(curX));
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats the center to six decimals plus the member count; for example a center at (39.9,
     * 116.4) with 5 vehicles gives "39.900000_116.400000_5", and a null center gives "".
     */
    private String getClusterKey(ClusterItem clusterItem) {
        if (clusterItem.center == null) return "";
        return String.format("%.6f_%.6f_%d", clusterItem.center.latitude, clusterItem.center.longitude, clusterItem.items.size());
    }

    /**
     * 绘制聚合点
     * @param clusterItems List ClusterItem
     */
    private void drawClusters(List<ClusterItem> clusterItems) {
        // Clusters above the zoom's size threshold get one bubble at their center; others get one
        // rotated status icon per vehicle, each recorded in markerClusterMap for click lookup.
        for (ClusterItem item : clusterItems) {
            boolean needCluster = shouldRenderAsCluster(item);
            if (needCluster) {
                MarkerOptions options = new MarkerOptions()
                        .position(item.center)
                        .icon(createClusterIcon(item.items.size()));
                Marker marker = (Marker) baiduMap.addOverlay(options);
                if (marker != null) {
                    markerClusterMap.put(marker, new ClusterOrItem<>(item));
                }
            } else {
                for (CarThreadBean sub : item.items) {
                    MarkerOptions options = new MarkerOptions()
                            .position(sub.getLatLng())
                            .rotate(360-sub.getAngle())
                            .icon(createVehicleIcon(sub));
                    Marker marker = (Marker) baiduMap.addOverlay(options);
                    if (marker != null) {
                        markerClusterMap.put(marker, new ClusterOrItem<>(sub));
                    }
                }
            }
        }
    }


    /**
     * 计算点位聚合
     * @param list List
     * @param zoom float
     * @return List
     */
    private List<ClusterItem> calculateClusters(List<CarThreadBean> list, float zoom) {
        // Buckets vehicles by truncating longitude and latitude divided by the grid size; at zoom
        // 9 the size is 0.5, so (39.93, 116.41) falls in cell "232_79". A bucket's center is its
        // first vehicle's position, not an average, and the output order follows the HashMap.
        Map<String, ClusterItem> clusters = new HashMap<>();
        double gridSize = getGeoGridSizeByZoom(zoom);
        for (CarThreadBean item : list) {
            if(item.getLatLng() == null){
                continue;
            }
            double lat = item.getLatLng().latitude;
            int gridX = (int) (item.getLatLng().longitude / gridSize);
            int gridY = (int) (lat / gridSize);
            String key = gridX + "_" + gridY;
            ClusterItem cluster = clusters.get(key);
            if (cluster == null) {
                cluster = new ClusterItem();
                cluster.center = item.getLatLng();
                cluster.items = new ArrayList<>();
                clusters.put(key, cluster);
            }
            cluster.items.add(item);
        }
        return new ArrayList<>(clusters.values());
    }

    /**
     * 计算中心点
     * @param items List
     * @return LatLng
     */
    private LatLng calculateCenter(List<CarThreadBean> items) {
        // Averages only the valid points; for example (30, 120) and (32, 122) give (31, 121). It
        // returns null when the list is null, empty or has no valid point.
        if (items == null || items.isEmpty()) return null;
        double totalLat = 0, totalLng = 0;
        int count = 0;
        for (CarThreadBean item : items) {
            if (isValidLatLng(item.getLatLng())) {
                totalLat += item.getLatLng().latitude;
                totalLng += item.getLatLng().longitude;
                count++;
            }
        }
        return count == 0 ? null : new LatLng(totalLat / count, totalLng / count);
    }

    /**
     * 合并两个相交的聚合点
     * @param clusters List
     * @return List
     */
    private List<ClusterItem> mergeTouchingClusters(List<ClusterItem> clusters) {
        // Works in screen pixels: each cluster is placed in a cell and merged into the first
        // earlier cluster in the surrounding 3x3 cells whose center is close enough. At zoom 12
        // the radius is 60 px, so the cell is 120 px and the merge distance is 180 px; from zoom
        // 14 both become one times the radius.
        Projection projection = baiduMap.getProjection();
        Map<Point, ClusterItem> gridMap = new HashMap<>(); // 网格坐标 → 聚合点
        float zoom = baiduMap.getMapStatus().zoom;

        int gridSizeMultiplier = 2; // 网格倍数：缩放级别≥14时为1，否则为2
        if(zoom >=14){
            gridSizeMultiplier = 1;
        }
        // 第一步：根据触点大小计算网格坐标
        int gridSize = clusterRadiusPx * gridSizeMultiplier; // 网格尺寸 = 触点半径 × 倍数

        for (ClusterItem current : clusters) {
            // Pixel coordinates can be negative for points near the edges; integer division
            // truncates toward zero, so cell 0 covers -119 to 119 px when the cell is 120 px.
            Point px = projection.toScreenLocation(current.center);
            // 计算当前点所在的网格坐标
            Point gridPoint = new Point(
                    px.x / gridSize,
                    px.y / gridSize
            );

            boolean merged = false;
            // 检查周围3x3网格（包括自身）
            for (int dx = -1; dx <= 1 && !merged; dx++) {
                for (int dy = -1; dy <= 1 && !merged; dy++) {
                    Point neighborGrid = new Point(
                            gridPoint.x + dx,
                            gridPoint.y + dy
                    );

                    // 查找该网格位置是否已有聚合点
                    ClusterItem neighbor = gridMap.get(neighborGrid);
                    if (neighbor != null) {
                        Point nPx = projection.toScreenLocation(neighbor.center);
                        double dist = Math.hypot(px.x - nPx.x, px.y - nPx.y);
                        // 第二步：判断触点是否接触（距离 ≤ 触点半径 × 倍数，缩放级别≥14时为1，否则为3）
                        double clusterRad = 3;
                        if(zoom >= 14){
                            clusterRad = 1;
                        }
                        if (dist <= clusterRadiusPx * clusterRad) {
                            // 合并到邻居聚合点
                            neighbor.items.addAll(current.items);
                            neighbor.center = calculateCenter(neighbor.items);
                            merged = true;
                        }
                    }
                }
            }

            // Only clusters that were not merged keep a cell, so the returned list holds just the
            // surviving clusters.
            if (!merged) {
                // 未合并：添加到当前网格位置
                gridMap.put(gridPoint, current);
            }
        }

        return new ArrayList<>(gridMap.values());
    }

    /**
     * Clusters with a null center are dropped. Centers equal to six decimals are combined and the
     * center is averaged again, so two clusters that merged onto the same point come out as one
     * bubble.
     */
    private List<ClusterItem> mergeSameCenterClusters(List<ClusterItem> clusterList) {
        Map<String, ClusterItem> centerMerged = new HashMap<>();

        for (ClusterItem currentItem : clusterList) {
            // 过滤空中心点
            if (currentItem.center == null) continue;

            // 用经纬度（精确到小数点后6位）作为中心点key
            String centerKey = String.format("%.6f_%.6f",
                    currentItem.center.latitude,
                    currentItem.center.longitude);

            ClusterItem existItem = centerMerged.get(centerKey);
            if (existItem != null) {
                // 中心点相同 → 合并点位列表，更新中心点
                existItem.items.addAll(currentItem.items);
                existItem.center = calculateCenter(existItem.items);
            } else {
                centerMerged.put(centerKey, currentItem);
            }
        }

        return new ArrayList<>(centerMerged.values());
    }

    private BitmapDescriptor createClusterIcon(int count) {
        String key = "cluster_" + count;
        BitmapDescriptor descriptor = iconCache.get(key);
        if (descriptor != null) return descriptor;

        // The bubble radius grows with the count: above 10 it is 80 px, from 6 to 10 it is 70 px,
        // otherwise 60 px; the bitmap is twice the radius square.
        int radius = count > 10 ? 80 : (count > 5 ? 70 : 60);
        int size = radius * 2;
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#4da7ff"));
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(count > 100 ? 45 : 40);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the text vertically: ascent is negative and descent positive, so with ascent -37
        // and descent 10 the baseline sits at radius + 13.5.
        float baseY = radius - (fm.ascent + fm.descent) / 2;
        canvas.drawText(String.valueOf(count), radius, baseY, paint);

        descriptor = BitmapDescriptorFactory.fromBitmap(bmp);
        iconCache.put(key, descriptor);
        return descriptor;
    }

    private BitmapDescriptor createVehicleIcon(CarThreadBean item) {
        // Icon cache key is the status icon resource, so a status change picks a different icon.
        int resId;
        // Flag 128 chooses by update time and speed: no last update time, or
        // TApplication.TimeValue below DateUtil.compareTime of that time, shows offline; otherwise
        // speed above 0 shows driving and speed 0 or less shows stopped. Flags above 128 show the
        // warning icon, and any other flag shows the no-location icon.
        if(item.getFlag() == 128){
            if(TextUtils.isEmpty(item.getLastUpdateTime())){
                resId = R.mipmap.lixian;
            } else if(TApplication.TimeValue < DateUtil.compareTime(item.getLastUpdateTime())){
                resId = R.mipmap.lixian;//离线
            } else {
                if (item.getSpeed() > 0) {
                    resId = R.mipmap.xingshi;//行驶
                } else {
                    resId = R.mipmap.stop;//停驶
                }
            }
        }else if(item.getFlag() > 128){
            resId = R.mipmap.warn;
        }else {
            resId = R.mipmap.unlocation;
        }
        String key = "vehicle_" + resId;
        BitmapDescriptor bitmapDescriptor = iconCache.get(key);
        if(bitmapDescriptor != null){
            return bitmapDescriptor;
        }
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(resId);
        iconCache.put(key,bitmapDescriptor);

        return bitmapDescriptor;
    }

    /**
     * Geographic grid size in degrees shrinks as zoom rises; zooms from above 10 up to 14 share
     * 0.1.
     */
    private double getGeoGridSizeByZoom(float zoom) {
        if (zoom <= 8) return 1.0;
        else if (zoom <= 10) return 0.5;
        else if (zoom <= 12) return 0.1;
        else if (zoom <= 14) return 0.1;
        else if (zoom <= 16) return 0.05;
        else if (zoom <= 18) return 0.01;
        else return 0.001;
    }

    /**
     * Minimum count a cluster must exceed to be drawn as a bubble: 2 up to zoom 10, 3 up to 13,
     * then 4.
     */
    private int getMinClusterSizeByZoom(float zoom) {
        if (zoom <= 10) return 2;
        else if (zoom <= 13) return 3;
        else return 4;
    }

    /**
     * center starts as the first vehicle's position and becomes the average of its members after a
     * merge; items is shared and grows when other clusters are merged into it.
     */
    private static class ClusterItem {
        LatLng center;
        List<CarThreadBean> items;
    }


    /**
     * Each constructor sets exactly one field, which lets the click handler and the incremental
     * pass tell a cluster marker from a vehicle marker.
     */
    private static class ClusterOrItem<T>{
        ClusterItem clusterItem;
        T item;

        public ClusterOrItem(ClusterItem clusterItem) {
            this.clusterItem = clusterItem;
        }

        public ClusterOrItem(T item) {
            this.item = item;
        }
    }

    public interface OnClickCarMarkerListener{
        void onClick(CarThreadBean carThreadBean);
    }

}
