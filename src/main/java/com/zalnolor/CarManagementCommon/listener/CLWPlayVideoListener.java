package com.zalnolor.CarManagementCommon.listener;

/**
 * 视频播放回调（SERVICE_URL_TYPE == 1 的平台）：视频控件通过它向所在页面请求播放地址、发送回放控制。
 */
public interface CLWPlayVideoListener {

    /**
     * 请求该通道的播放地址
     *
     * @param channel 通道号
     */
    void getPlayUrl(String channel);

    /**
     * 回放控制
     *
     * @param channel   通道号
     * @param confim    倍数
     * @param btCommand 控制命令（播放状态）
     */
    void videoControl(String channel, String confim, String btCommand);
}
