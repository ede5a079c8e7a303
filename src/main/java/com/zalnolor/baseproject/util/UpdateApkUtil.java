/*
 * Downloads an APK to a fixed file and hands it to the system installer. startDownLoading streams
 * the URL into apkFile on a new thread. It posts progress and completion through handler, so the
 * listener runs on the main thread and reads the listener field only when each callback runs.
 * installApk then opens the installer for the same file and is typically called after
 * downLoadOver.
 */
package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装新版本安装包。安装包保存在应用外部文件目录的 Download/update.apk，
 * 由 FileProvider（file_paths.xml 的 external-files-path）提供给安装程序。
 */
public class UpdateApkUtil {

    /**
     * Passed to FileProvider.getUriForFile, which looks up the provider registered under this
     * authority.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.CarManagementCommon.fileprovider";
    private static final String APK_NAME = "update.apk";

    private Context context;
    private File apkFile;
    private DownListener downListener;
    /**
     * 回调都在主线程执行
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UpdateApkUtil(Context context) {
        this.context = context;
        // App-specific external folder; every download writes to this same file and replaces the
        // previous one.
        apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
    }

    public void setDownListener(DownListener downListener) {
        this.downListener = downListener;
    }

    /**
     * 在后台线程下载 url 到安装包文件，过程中回调 progress（已下载字节数，总字节数），完成后回调 downLoadOver；
     * 下载失败只记录日志
     */
    public void startDownLoading(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and each read are limited to 15 seconds; a stall throws and ends
                    // in the catch below.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // getContentLength gives -1 when the server sends no length, and the listener
                    // receives that value as total.
                    final int total = conn.getContentLength();
                    // Creates the Download folder if needed; FileOutputStream truncates any
                    // earlier update.apk.
                    apkFile.getParentFile().mkdirs();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apkFile);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        int count = 0;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            count += len;
                            // Copied to a final local because the Runnable runs later while count
                            // keeps growing; for example, after two full chunks current is 16384.
                            final int current = count;
                            // Posts one callback per chunk; the main looper runs them in order.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downListener.progress(current, total);
                                }
                            });
                        }
                    } finally {
                        // Both streams are closed even if a read or write throws.
                        out.close();
                        in.close();
                    }
                    // Posted after every progress callback on the same queue, so downLoadOver
                    // arrives after the last progress.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downListener.downLoadOver();
                        }
                    });
                } catch (Exception e) {
                    // After a failure no downLoadOver is posted, and a partly written file may
                    // remain.
                    LogUtil.writeError(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 打开系统安装界面安装下载好的安装包。Android 8.0 以上的“安装未知应用”授权由调用方先处理
     * （UpdateDialogView.checkInstallApkPermission）。
     */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 7.0 以下的安装程序只认 file:// 地址
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 下载进度监听（主线程回调）
     */
    public interface DownListener {

        /**
         * @param count 已下载的字节数
         * @param total 总字节数（服务器未给出时为 -1）
         */
        void progress(int count, int total);

        /**
         * Called once, after the whole file has been written and closed.
         */
        void downLoadOver();
    }

    /**
     * Android 8.0 以上“安装未知应用”授权结果（AndroidOPermissionActivity 回调）
     */
    public interface AndroidOInstallPermissionListener {

        void permissionSuccess();

        void permissionFail();
    }
}
