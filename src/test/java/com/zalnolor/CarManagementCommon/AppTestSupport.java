package com.zalnolor.CarManagementCommon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnolor.baseproject.config.ServerConfigs;

import java.util.concurrent.Callable;

import fleetserver.FleetServer;

/** Test support: one server stand-in per test JVM, and waiting for the app's worker threads. */
public final class AppTestSupport {

    private static FleetServer server;

    private AppTestSupport() {
    }

    /** Starts the server stand-in on free ports (once) and points the app's setting at it. */
    public static FleetServer server() throws Exception {
        if (server == null) {
            server = FleetServer.start(0, 0);
        }
        ServerConfigs.SERVICE_URL = server.serviceUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (network calls finish on pool threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
