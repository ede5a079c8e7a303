package com.zalnolor.baseproject.config;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 服务器相关配置
 */
public class ServerConfigs {

    /**
     * Default server URL (account/app methods). When it is still null, SystemBiz fills it from the
     * string resource service_url before the first request, so a value set here first wins.
     */
    public static String SERVICE_URL;

    /**
     * Server type of the bound platform: 1 when the platform SpID is 1688, else 0. Written by
     * HomeHeaderView and read by the screens whose commands differ per platform.
     */
    public static int SERVICE_URL_TYPE = 0;

    /**
     * Port offered to the push service's port list. The service picks it but never puts it into
     * the URL it connects to, so no value is configured here.
     */
    public static String CX_PUSH_SERVER_PORT3 = "";

    /**
     * Video directory server, set from the server-IP list before the video screens open.
     */
    public static String VideoServerIP = "";
    /**
     * This is the port for VideoServerIP and stays 0 until something assigns it.
     */
    public static int VIDEO_SERVER_PORT = 0;

    /**
     * Every BaseFragmentActivity adds itself in onCreate and removes itself in onDestroy, so
     * logout can finish all open screens.
     */
    public static ArrayList<Activity> activityArrayList = new ArrayList<Activity>();
}
