package com.zalnolor.baseproject.config;

import android.os.Environment;

/**
 * 文件路径配置
 */
public class FileConfigs {

    /**
     * The app's own external files folder (Android/data/&lt;package&gt;/files). The app may write
     * there without any storage permission, and a FileProvider exposes it with an
     * external-files-path entry.
     */
    private static final String PATH_ROOT = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/com.zalnolor.CarManagementCommon/files";

    /**
     * 图片文件夹
     */
    public static final String PATH_IMAGE = PATH_ROOT + "/image";

    /**
     * 拍照/裁剪的临时图片，FileUtil.createAllFile 创建其所在的文件夹
     */
    public static String PATH_IMAGE_TEMP = PATH_IMAGE + "/temp.jpg";
}
