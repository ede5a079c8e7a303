package com.zalnolor.CarManagementCommon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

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

    /**
     * Waits until the app's request threads are idle and the database thread has run every task
     * handed to it, with their callbacks, so that nothing of a closing test reaches the next one.
     */
    public static void settle() throws Exception {
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(RequestExecutor.class, "executorService");
        for (int quiet = 0; quiet < 2; ) {
            final boolean[] drained = new boolean[1];
            DataBaseExecutor.addTask(new DataBaseTask() {
                @Override
                public DataBaseRespon executeOper() {
                    return new DataBaseRespon();
                }

                @Override
                public void onExecuteSuccess(DataBaseRespon respon) {
                    drained[0] = true;
                }

                @Override
                public void onExecuteFail(DataBaseRespon respon) {
                    drained[0] = true;
                }
            });
            waitUntil(() -> drained[0] && requests.getActiveCount() == 0);
            quiet = requests.getCompletedTaskCount() == requests.getTaskCount() ? quiet + 1 : 0;
        }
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
