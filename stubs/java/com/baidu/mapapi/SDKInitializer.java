/* Stand-in for Baidu Map SDK's SDKInitializer (not served on Maven Central): written from the app's
   callers. There is no native engine to load, so it only records what the app sets. */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Global set-up of the map SDK: privacy consent, API key and debug mode are recorded, and
 * initialize marks the SDK ready and reports back at once.
 */
public class SDKInitializer {

    /**
     * Called once initialize has finished.
     */
    public interface InitCallback {
        void onInit();
    }

    private static boolean agreePrivacy;
    private static String apiKey;
    private static boolean debugMode;
    private static Context context;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Consent goes unchecked here; the Baidu SDK throws when privacy was not agreed first.
     */
    public static void initialize(Context context, InitCallback callback) {
        SDKInitializer.context = context;
        initialized = true;
        callback.onInit();
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
