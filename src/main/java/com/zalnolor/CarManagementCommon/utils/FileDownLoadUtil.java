/*
 * Downloads a URL into a given folder on a background thread and announces the saved path with an
 * Android broadcast. Both public entry points turn "&amp;" into "&" and build the target path from
 * the folder plus the URL's last path segment. They then hand off to DOWNLOAD, which streams the
 * body into a temporary file in that folder and renames it into place. downLoadFile skips the
 * network and broadcasts at once when the target already exists, while downLoadFileAgain always
 * fetches. Success and failure use the same broadcast action and differ only in whether a bundle
 * with the path is attached.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.content.Context;
import android.os.Bundle;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载文件
 */
public class FileDownLoadUtil {
    /**
     * Used for every resource lookup and broadcast, including those sent from the worker threads.
     */
    Context context;

    public FileDownLoadUtil(Context context) {
        this.context = context;

    }


    /**
     * 下载，文件已存在时直接广播其保存路径
     *
     * @param path      下载地址
     * @param currentId 保存位置
     */
    public void downLoadFile(final String path, final String currentId) {
        //解析&amp; 字符
        final String path1 = path.replaceAll("&amp;", "&");
        File file2 = new File(currentId);
        //文件夹不存在则创建文件夹
        if (!file2.exists()) {
            file2.mkdir();
        }
        final String downloadPath = currentId + path1.substring(path1.lastIndexOf("/"), path1.length());
        File file = new File(downloadPath);
        final Bundle bundle = new Bundle();
        // In this case the broadcast is sent from the caller's own thread, not from a worker.
        if (file.exists()) {
            bundle.putString(ResourceUtil.getString(context, R.string.bundle_video_url_key), downloadPath);
            IntentUtil.sendBroadcast(context, "android.net.conn.downLoad_file_success", bundle);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DOWNLOAD(path1, currentId, downloadPath);
                }
            }).start();
        }
    }

    /**
     * Uses the same path derivation as downLoadFile but skips the existence check, so a file
     * already at downloadPath is fetched again.
     */
    public void downLoadFileAgain(final String path, final String currentId) {
        //解析&amp; 字符
        final String path1 = path.replaceAll("&amp;", "&");
        File file2 = new File(currentId);
        //文件夹不存在则创建文件夹
        if (!file2.exists()) {
            file2.mkdir();
        }
        final String downloadPath = currentId + path1.substring(path1.lastIndexOf("/"), path1.length());
        File file = new File(downloadPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DOWNLOAD(path1, currentId, downloadPath);
            }
        }).start();
    }

    /**
     * Runs on a worker thread. The body goes to a temporary file in the same folder and is renamed
     * only after the whole body has been read, so partial data never sits at downloadPath.
     */
    private void DOWNLOAD(String path, String currentId, String downloadPath) {
        File tmp = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int contentLength = conn.getContentLength();
            InputStream is = conn.getInputStream();
            File file1 = new File(currentId);
            //文件夹不存在则创建文件夹
            if (!file1.exists()) {
                file1.mkdirs();
            }
            File file = new File(downloadPath);
            tmp = File.createTempFile("download", ".tmp", file1);
            FileOutputStream fos = new FileOutputStream(tmp);
            byte[] buff = new byte[1024];
            // read returns -1 at end of stream. With a 1024-byte buffer it cannot return 0, so the
            // loop ends only at end of stream or on an exception.
            for (; ; ) {
                int end = is.read(buff);
                if (end <= 0) {
                    break;
                }
                fos.write(buff, 0, end);
            }
            fos.close();
            is.close();
            // Throwing here routes a failed rename to the IOException handler, which deletes the
            // temporary file.
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed: " + downloadPath);
            }
            Bundle bundle = new Bundle();
            bundle.putString(ResourceUtil.getString(context, R.string.bundle_video_url_key), downloadPath);
            IntentUtil.sendBroadcast(context, "android.net.conn.downLoad_file_success", bundle);
        } catch (MalformedURLException e1) {
            // The failure broadcast carries no bundle, so receivers see no path extra.
            IntentUtil.sendBroadcast(context, "android.net.conn.downLoad_file_success");
            e1.printStackTrace();
        } catch (IOException e1) {
            if (tmp != null) {
                tmp.delete();
            }
            IntentUtil.sendBroadcast(context, "android.net.conn.downLoad_file_success");
            e1.printStackTrace();
        }
    }
}
