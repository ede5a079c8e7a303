/*
 * Creates the app's image folder and reads a whole file into a single-line Base64 string; the two
 * static methods share no state.
 */
package com.zalnolor.baseproject.util;

import android.util.Base64;

import com.zalnolor.baseproject.config.FileConfigs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 创建应用用到的文件夹（FileConfigs 中的路径）
     */
    public static void createAllFile() {
        File imageDir = new File(FileConfigs.PATH_IMAGE);
        if (!imageDir.exists()) {
            // mkdirs also creates any missing parent folders.
            imageDir.mkdirs();
        }
    }

    /**
     * 把图片文件的内容编码为 Base64（不换行）
     */
    public static String imgToBase64(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is copied in 8 KB chunks into memory, so its whole content is held before
            // encoding.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            // Runs even when a read throws, so the file handle is released on every path.
            in.close();
        }
    }
}
