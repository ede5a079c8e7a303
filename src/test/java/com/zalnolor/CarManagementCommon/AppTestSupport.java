package com.zalnolor.CarManagementCommon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.EncryptUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import fleetserver.FleetServer;

/** Test support: one server stand-in per test JVM, and waiting for the app's worker threads. */
public final class AppTestSupport {

    /**
     * One server for all tests. Tests that change its data must undo the change, and request
     * counts must be taken relative to a count read before the step.
     */
    private static FleetServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static ServiceController<CXPushService> push;

    private AppTestSupport() {
    }

    /** Starts the server stand-in on free ports (once) and points the app's setting at it. */
    public static FleetServer server() throws Exception {
        if (server == null) {
            server = FleetServer.start(0, 0);
        }
        // The URL is set on every call, not only the first, so a test that changed it still
        // reaches this server.
        ServerConfigs.SERVICE_URL = server.serviceUrl();
        return server;
    }

    /**
     * Waits until the app's request threads are idle and the database thread has run every task
     * handed to it, with their callbacks, so that nothing of a closing test reaches the next one.
     */
    public static void settle() throws Exception {
        // Reads the private pool by reflection. The field name must match RequestExecutor.
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(RequestExecutor.class, "executorService");
        // Two consecutive quiet rounds are needed because a callback run in one round may submit
        // new requests. Any round with unfinished tasks resets the count to 0.
        for (int quiet = 0; quiet < 2; ) {
            final boolean[] drained = new boolean[1];
            // The empty task is queued behind every earlier one on the database thread. Its
            // callback running shows that those tasks and their callbacks have run.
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
                    // A failure also counts as drained, so settle never waits on this marker
                    // task's result.
                    drained[0] = true;
                }
            });
            waitUntil(() -> drained[0] && requests.getActiveCount() == 0);
            // Equal counts mean that nothing is queued or running in the pool.
            quiet = requests.getCompletedTaskCount() == requests.getTaskCount() ? quiet + 1 : 0;
        }
    }

    /** Lets app time pass (delayed messages, the 500 ms tap debounce) while worker threads answer. */
    public static void run(long millis) throws InterruptedException {
        // App time moves in 100 ms steps, rounded up. For example, run(250) moves it 300 ms. The 5
        // ms real sleep lets pool threads post their answers between steps.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Like waitUntil, but app time moves on too (the screens' postDelayed steps and countdowns). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The 15 s limit is wall-clock time, not app time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each failed check moves app time 100 ms. This is unlike waitUntil, which only runs
            // what is already due.
            run(100);
        }
    }

    /** Opens a screen, remembered so that close() destroys it after the test. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the push service as the system does for the screens that start it, and waits for its login on the stand-in's websocket; close() stops it. */
    public static void push() throws Exception {
        // Logins are counted before the start so that a login left on the shared server by an
        // earlier test does not end the wait.
        final int logins = server().requests("ws:UP_LOGIN_REQ").size();
        push = Robolectric.buildService(CXPushService.class).create().startCommand(0, 1);
        waitUntil(() -> server.requests("ws:UP_LOGIN_REQ").size() > logins);
    }

    /** Waits for a screen of the app's own that the activity starts (not the system's permission ask) and opens it. */
    public static Activity awaitScreen(Activity from) throws Exception {
        // The wait ends only when the next started Intent names a component. It is only peeked at,
        // so it stays queued until getNextStartedActivity takes it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Opens the screen an Intent names, as the system would. */
    public static Activity start(Intent intent) throws Exception {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * After a test: lets the app's threads settle, then destroys the screens it opened, so that their
     * refresh timers and late callbacks do not reach the next test.
     */
    public static void close() throws Exception {
        // The app settles first, so late callbacks land on screens that are still alive, before
        // the screens are torn down.
        settle();
        for (ActivityController<?> controller : opened) {
            // The steps go from resumed down to destroyed, in lifecycle order.
            controller.pause().stop().destroy();
        }
        opened.clear();
        if (push != null) {
            push.destroy();
            push = null;
        }
        // as in a new process: the home header sets the platform type, FileProvider caches this test's app directories
        ServerConfigs.SERVICE_URL_TYPE = 0;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Logs in as LoadingActivity does: the user from the login reply (password 123456), then the per-user database. */
    public static UserInfoBean logIn(String phone) {
        // Needs TApplication.telAndAppParamBean to be set, because its toString() goes into the
        // login call.
        TApplication.userInfoBean = (UserInfoBean) LoginBiz.onLogin(phone, EncryptUtil.md5Encrypt("123456"),
                TApplication.telAndAppParamBean.toString()).getData();
        // The database is named by the logged-in user's id, so it must come after the login
        // answer.
        DataBaseManager.createDataBase(String.valueOf(TApplication.userInfoBean.getUserID()));
        return TApplication.userInfoBean;
    }

    /** The user allows the permissions the screen asked for. */
    public static void allow(Activity screen) {
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        // all 0: PackageManager.PERMISSION_GRANTED
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /**
     * The phone's network location reports a fix, which the screen's Geocoder names as that city and province
     * (both through Robolectric's shadows).
     */
    public static void locate(Activity screen, String city, String province) {
        Address place = new Address(Locale.CHINA);
        place.setLocality(city);
        place.setAdminArea(province);
        // The screen must hold its Geocoder in a field named "geocoder".
        shadowOf((Geocoder) ReflectionHelpers.getField(screen, "geocoder")).setFromLocation(List.of(place));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * Logs in as a new user of the stand-in (password 123456) whose current platform account is
     * clwdemo on platform 1688, and opens the main screen, which sets that platform up (HomeHeaderView).
     */
    public static MainActivity onPlatform1688(int userId, String phone) throws Exception {
        FleetServer s = server();
        AccountSteps.addUser(s, userId, phone, "", "");
        JsonObject binding = new JsonObject();
        binding.addProperty("GpsUserID", 201);
        binding.addProperty("GpsUserPassWord", "666666");
        binding.addProperty("IsCurrentBindUser", true);
        JsonArray bindings = new JsonArray();
        bindings.add(binding);
        synchronized (s) {
            JsonArray users = s.data().getAsJsonArray("Users");
            // The user that addUser just appended is the last element of Users.
            users.get(users.size() - 1).getAsJsonObject().add("GpsUsers", bindings);
        }
        // Counted before login, since the shared server keeps the requests of earlier tests.
        int verified = s.requests("VerifyGpsUser").size();
        logIn(phone);
        MainActivity main = open(MainActivity.class, null);
        // Both signs are needed: a new VerifyGpsUser request, and the platform type switched to 1
        // by the home header.
        await(() -> s.requests("VerifyGpsUser").size() > verified && ServerConfigs.SERVICE_URL_TYPE == 1);
        return main;
    }

    /** Runs the main looper until the condition holds (network calls finish on pool threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // idle() runs only what is due now. App time does not advance, so postDelayed steps
            // wait; await is the variant that moves time.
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
