package com.zalnolor.CarManagementCommon.utils;

import android.util.Base64;

import java.io.FileOutputStream;

/**
 * ADAS 协议工具：报警状态码转文字、多媒体 base64 数据落盘、多媒体查询 key。
 */
public class AdasAgreementUtils {

    /**
     * ADAS/DSM 报警类型文字，状态码 1 对应第一项，依次类推。
     * These are the same texts CarRiskInfoActivity filters the stored records by.
     */
    private static final String[] ADAS_STATUS = {"急加速", "急减速", "碰撞", "侧翻", "前车偏进", "前车很近",
            "车辆溜车", "左虚线", "左实线", "右虚线", "右实线", "行人注意", "行人危险", "注意力不集中", "未正视前方",
            "司机疲劳", "司机严重疲劳", "抽烟", "打哈欠", "玩手机", "未检测到驾驶员", "颠簸"};

    /**
     * ADAS 状态码转报警类型文字，未知的状态码返回 "未知"
     */
    public static String GetAdsStatus(int status) {
        // Codes are 1-based: 1 gives "急加速" and 22 gives "颠簸". Zero, negative codes and codes past
        // the array length all give "未知".
        if (status >= 1 && status <= ADAS_STATUS.length) {
            return ADAS_STATUS[status - 1];
        }
        return "未知";
    }

    /**
     * 将 base64 数据解码后写入文件，写完后回调
     *
     * @param base64Code base64 数据
     * @param savePath   保存路径
     */
    public static void decoderBase64File(String base64Code, String savePath, decoderBase64FileListener listener) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(savePath);
        try {
            out.write(buffer);
        } finally {
            // The stream is closed even when write throws. In that case the listener is not called
            // and the exception reaches the caller.
            out.close();
        }
        // This runs on the caller's thread, only after the file is fully written and closed.
        listener.onBlack();
    }

    /**
     * 多媒体查询 key：终端ID + "_" + 报警事件ID
     */
    public static String getAdasMediaKey(String adasStatus, String terminalId) {
        // Terminal ID comes first, whatever the parameter order. For example, terminalId "T1" and
        // adasStatus "7" give "T1_7".
        return terminalId + "_" + adasStatus;
    }

    public interface decoderBase64FileListener {
        /**
         * 文件写入完成
         */
        void onBlack();
    }
}
