package com.zalnolor.CarManagementCommon.interf;

import com.amap.api.maps.model.LatLng;

/**
 * 地图聚合点中的一项
 */
public interface ClusterItem {

    /**
     * 在地图上的位置
     */
    LatLng getPosition();

    /**
     * 标题，用于区分各项（如车牌号）
     */
    String getTitle();
}
