/*
 * Robolectric tests for the main screen: home counts and tabs, binding, switching and unbinding
 * platform accounts, the banner, alarm polling, the service-fee reminder, and location-based
 * weather and fuel prices. setUp keeps a deep copy of the server data, which tests may change, and
 * tearDown writes each saved top-level entry back after closing the session. login() opens
 * MainActivity for a given phone number. dialogSaying() polls the shown dialogs for one containing
 * a text, and last() returns the newest request for a method. Most checks wait with waitUntil,
 * because replies and dialogs arrive asynchronously.
 */
package com.zalnolor.CarManagementCommon;

import static com.zalnolor.CarManagementCommon.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jauker.widget.BadgeView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.ServicePayCarInfoActivity;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.HomeHeaderView;
import com.zalnolor.CarManagementCommon.widget.AdWidget;
import com.zalnolor.baseproject.util.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fleetserver.FleetServer;

/** Main screen tabs, platform account binding, home dashboard, banner, alarm polling, service fee, weather and fuel prices. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private FleetServer server;
    /**
     * Deep copy of the server data taken before each test, used to undo its changes.
     */
    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        saved = server.data().deepCopy();
        // Reset before each test, so a value left by an earlier test does not affect this one.
        TApplication.IS_REFRESH_GPSUSER = false;
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.close();
        // Puts every saved top-level entry back, replacing whatever the test changed in it.
        for (String key : saved.keySet()) {
            server.data().add(key, saved.get(key));
        }
    }

    /** Logs in as LoadingActivity does (user from the login reply, per-user database) and opens the main screen. */
    private MainActivity login(String phone) {
        AppTestSupport.logIn(phone);
        return AppTestSupport.open(MainActivity.class, null);
    }

    private static void click(View root, String text) {
        // findViewsWithText matches views whose text contains the given text, ignoring case; the
        // last match is clicked, and an empty result throws IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /** The showing dialog with that text (the service-fee reminder may open above it at any time). */
    private static Dialog dialogSaying(String text) throws Exception {
        // A one-element array lets the lambda hand out its result; when several showing dialogs
        // match, the last one in the shown list is taken.
        final Dialog[] dialog = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && found(d, text)) dialog[0] = d;
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }

    private static boolean found(Dialog d, String text) {
        ArrayList<View> out = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return !out.isEmpty();
    }

    /** The last request the stand-in received for a method (requests add up over the test run). */
    private Map<String, String> last(String method) {
        // Throws if the method was never requested.
        List<Map<String, String>> list = server.requests(method);
        return list.get(list.size() - 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsPlatformCountsAndTabsAndCountOpensCarTab() throws Exception {
        MainActivity main = login("13800000001");
        // The counts are shown only once the dashboard reply has arrived: 6 cars, 3 online, 3
        // offline and 1 alarm.
        waitUntil(() -> "6".equals(text(main, R.id.view_home_header_all_car_number)));
        assertEquals("3", text(main, R.id.view_home_header_online_car_number));
        assertEquals("3", text(main, R.id.view_home_header_offline_car_number));
        assertEquals("1", text(main, R.id.view_home_header_alarm_car_number));
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // agent kind "2" and a video server: Home, Car, Video, Company, My
        assertEquals(5, tabs.getTabWidget().getTabCount());

        // Tapping the offline count switches to the car tab at index 1 and sets
        // HomeHeaderView.isCar to 1.
        main.findViewById(R.id.view_home_header_offline_car).performClick();
        waitUntil(() -> tabs.getCurrentTab() == 1);
        assertEquals(1, HomeHeaderView.isCar);
    }

    @Test
    public void unboundUserIsPromptedAndBindsPlatformAccount() throws Exception {
        // The second phone number has no bound account, so the main screen asks to bind one.
        MainActivity main = login("13800000002");
        click(dialogSaying("尚未绑定任何监控平台账号").getWindow().getDecorView(), "确定");
        BindActivity bind = AppTestSupport.open(BindActivity.class, shadowOf(main).getNextStartedActivity());
        click(bind.getWindow().getDecorView(), bind.getString(R.string.widget_dialog_new));
        click(dialogSaying("手动输入").getWindow().getDecorView(), "手动输入");

        // Manual entry shows a popup window, not a dialog, so its fields are reached through the
        // latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.view_bind_gps_user_et_userName)).setText("demo");
        ((EditText) popup.findViewById(R.id.view_bind_gps_user_et_password)).setText("888888");
        ((EditText) popup.findViewById(R.id.view_bind_gps_user_et_platformID)).setText("1");
        popup.findViewById(R.id.view_bind_gps_user_btn_toBind).performClick();

        // platform 1 asks for the MD5 of the password; the home page then counts that platform's cars
        waitUntil(() -> "6".equals(text(main, R.id.view_home_header_all_car_number)));
        assertEquals(EncryptUtil.md5Encrypt("888888"), last("BindGpsUserNew").get("GpsPassword"));
        // Binding raises the user kind to 2, and the account list then holds the one new account.
        assertEquals(2, TApplication.userInfoBean.getUserKind());
        assertEquals(1, ((ListView) bind.findViewById(R.id.activity_bind_viewUsers)).getAdapter().getCount());
    }

    @Test
    public void scannedQrCodeWithWrongPasswordShowsServerMessage() throws Exception {
        MainActivity main = login("13800000002");
        BindActivity bind = AppTestSupport.open(BindActivity.class, new Intent(main, BindActivity.class));
        click(bind.getWindow().getDecorView(), bind.getString(R.string.widget_dialog_new));
        click(dialogSaying("二维码扫描").getWindow().getDecorView(), "二维码扫描");

        // The scan screen is started for a result; its text is supplied as the scan_text extra,
        // and the capture activity's result is handed back to BindActivity as if the scan had
        // finished.
        Intent scan = shadowOf(bind).getNextStartedActivityForResult().intent;
        scan.putExtra("scan_text", "{\"UserName\":\"demo\",\"Password\":\"000000\",\"PlatformID\":\"1\"}");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).create().get();
        shadowOf(bind).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        click(dialogSaying("是否绑定平台账号").getWindow().getDecorView(), "是");

        waitUntil(() -> "平台账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The user kind stays 1, because the server refused the bind.
        assertEquals(1, TApplication.userInfoBean.getUserKind());
    }

    @Test
    public void switchesAndUnbindsPlatformAccount() throws Exception {
        // no ADAS/DSM polling here: a poll started on platform 1 may end after the switch to 1688, before its alarm-type list arrived
        server.data().getAsJsonArray("Platforms").forEach(p -> p.getAsJsonObject().addProperty("UseAdasAndDSM", 0));
        MainActivity main = login("13800000001");
        BindActivity bind = AppTestSupport.open(BindActivity.class, new Intent(main, BindActivity.class));
        ListView users = bind.findViewById(R.id.activity_bind_viewUsers);
        // Item 1 is the second bound account; confirming the switch makes 201 the current GPS
        // user.
        shadowOf(users).performItemClick(1);
        click(dialogSaying("是否绑定平台：clwdemo").getWindow().getDecorView(), "确定");
        waitUntil(() -> "201".equals(TApplication.userInfoBean.getGpsUserID()));
        assertEquals("201", last("ChangeBindGpsUserForAndroidNew").get("GpsUserID"));

        // A long press on item 0 offers to delete the first account; confirming leaves one account
        // and sends GpsUserID 101.
        users.getOnItemLongClickListener().onItemLongClick(users, null, 0, 0);
        click(dialogSaying("删除平台账号：demo").getWindow().getDecorView(), "确定");
        waitUntil(() -> users.getAdapter().getCount() == 1);
        assertEquals("101", last("UnBindUserForAndroidNew").get("GpsUserID"));
    }

    @Test
    public void refusedSwitchKeepsTheCurrentAccount() throws Exception {
        // the platform changed clwdemo's password: the switch answers "601"
        server.data().getAsJsonArray("GpsUsers").get(2).getAsJsonObject().addProperty("Password", "999999");
        MainActivity main = login("13800000001");
        BindActivity bind = AppTestSupport.open(BindActivity.class, new Intent(main, BindActivity.class));
        shadowOf((ListView) bind.findViewById(R.id.activity_bind_viewUsers)).performItemClick(1);
        click(dialogSaying("是否绑定平台：clwdemo").getWindow().getDecorView(), "确定");
        // The refusal opens a dialog offering to bind again, and the current account stays 101.
        dialogSaying("的账号密码异常,是否重新绑定?");
        assertEquals("101", TApplication.userInfoBean.getGpsUserID());
    }

    @Test
    public void rejectedPlatformPasswordUnbindsAndAsksToRebind() throws Exception {
        // the platform changed demo's password: VerifyGpsUser answers "601"
        server.data().getAsJsonArray("GpsUsers").get(0).getAsJsonObject().addProperty("Password", "999999");
        login("13800000001");
        // On login the account check fails, so the account is unbound with GpsUserID 101 and the
        // user is asked to bind again.
        dialogSaying("当前绑定demo的账号密码异常,是否重新绑定?");
        assertEquals("101", last("UnBindUserForAndroidNew").get("GpsUserID"));
    }

    @Test
    public void bannerShowsAdvertising() throws Exception {
        MainActivity main = login("13800000001");
        AdWidget ad = main.findViewById(R.id.view_home_header_ad);
        // The banner reply holds two ads, and the pager's adapter gets one page for each.
        waitUntil(() -> ad.topView.size() == 2);
        assertEquals(2, ad.viewPager.getAdapter().getCount());
    }

    /** The app's database executor is single-threaded: read the user database only after it said it stored the alarms. */
    private static void waitUntilAlarmsStored() throws Exception {
        // Any broadcast sent so far with that action ends the wait, including one sent earlier in
        // the same test.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.net.conn.REFRESH_ADAS_AND_DSM_DATA".equals(i.getAction())));
    }

    @Test
    public void adasAndDsmAlarmsArePolledIntoUserDatabase() throws Exception {
        MainActivity main = login("13800000001");
        waitUntilAlarmsStored();
        // settle lets work queued after the broadcast finish before the database is read.
        AppTestSupport.settle();
        // default level "二级": one of the company's two ADAS/DSM alarms
        assertEquals(1, ((List<?>) DataBaseUtils.getAdasAndDSMInfoList(1, "101").getObject()).size());
        // The badge is found on the activity's root view by its tag, and it counts the one stored
        // alarm.
        BadgeView badge = main.findViewById(R.id.fragment_home_toolbar).getRootView().findViewWithTag("BadgeView");
        assertEquals(1, (int) badge.getBadgeCount());
    }

    @Test
    public void generalAlarmPollingWhenPlatformUsesAlarmQuery() throws Exception {
        // Setting UseAdasAndDSM to 2 on the first platform switches to the general alarm query, so
        // the ADAS/DSM request count must not grow.
        server.data().getAsJsonArray("Platforms").get(0).getAsJsonObject().addProperty("UseAdasAndDSM", 2);
        int adas = server.requests("GetAdasAndDSMAlarmDataByUserSettingNew").size();
        login("13800000001");
        waitUntilAlarmsStored();
        AppTestSupport.settle();
        // the app's default types 1,10,11,13,7 since yesterday: the fatigue alarm (10), not the speeding ones (2)
        assertEquals(1, ((List<?>) DataBaseUtils.getWarnQueryInfoList(1, "101").getObject()).size());
        assertEquals(adas, server.requests("GetAdasAndDSMAlarmDataByUserSettingNew").size());
    }

    @Test
    public void alarmPollOnPlatform1688WithoutAlarmTypesHoldsUp() throws Exception {
        // Platform 1688 gets an empty alarm-type list, so the poll has no types to ask about.
        server.data().getAsJsonObject("ZdaqAlertTypes").add("1688", new JsonArray());
        int adas = server.requests("GetAdasAndDSMAlarmDataByUserSettingNew").size();
        MainActivity main = AppTestSupport.onPlatform1688(9403, "13800009403");
        // the poll runs every 30 s on a timer thread of its own
        for (long end = System.currentTimeMillis() + 31000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppTestSupport.settle();
        // The activity stays open and no ADAS/DSM request is sent.
        assertFalse(main.isFinishing());
        assertEquals(adas, server.requests("GetAdasAndDSMAlarmDataByUserSettingNew").size());
    }

    @Test
    public void serviceFeeReminderCannotBeDismissedAndLogsTheAnswer() throws Exception {
        MainActivity main = login("13800000001");
        // The wait ends only when the latest dialog is showing and has the reminder's confirm
        // button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.view_service_pay_dialog_btn_comfirm) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // Back is ignored: the reminder stays open.
        pay.onBackPressed();
        assertTrue(pay.isShowing());

        // Tapping the expired count starts the car list screen, which asks GetCarDataByType with
        // Type "2".
        pay.findViewById(R.id.view_service_pay_dialog_txt_serviceExpiredCount).performClick();
        int asked = server.requests("GetCarDataByType").size();
        AppTestSupport.open(ServicePayCarInfoActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> server.requests("GetCarDataByType").size() > asked);
        assertEquals("2", last("GetCarDataByType").get("Type"));

        int logged = server.requests("SaveMoneyLog").size();
        // Confirming logs the answer with Type "1" and closes the reminder.
        pay.findViewById(R.id.view_service_pay_dialog_btn_comfirm).performClick();
        waitUntil(() -> server.requests("SaveMoneyLog").size() > logged);
        assertEquals("1", last("SaveMoneyLog").get("Type"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void phoneLocationShowsCityWeatherAndProvinceFuelPrices() throws Exception {
        // An enabled network provider lets the app try to locate; until permission is granted, the
        // permission view is shown.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity main = login("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_permission).getVisibility());
        AppTestSupport.allow(main);
        // Shenzhen's weather and Guangdong's fuel prices must both be shown before the other
        // fields are checked.
        AppTestSupport.locate(main, "深圳市", "广东省");
        waitUntil(() -> "多云".equals(text(main, R.id.view_home_header_tvWeather))
                && "7.85元/升".equals(text(main, R.id.view_home_header_gasoline_p2)));
        assertEquals("深圳市", text(main, R.id.view_home_header_location));
        assertEquals("26", text(main, R.id.view_home_header_tvTemperature));
        assertEquals("92#", text(main, R.id.view_home_header_oliTypeB));

        // next starts, in other cities: time passes first, as a fix under 10 s old is taken as the current one
        AppTestSupport.close();
        // run(10000) lets 10 s pass before the next start, so the new city's fix is used.
        AppTestSupport.run(10000);
        MainActivity second = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.locate(second, "广州市", "广东省");
        waitUntil(() -> "小雨".equals(text(second, R.id.view_home_header_tvWeather)));
        assertEquals("24", text(second, R.id.view_home_header_tvTemperature));

        AppTestSupport.close();
        AppTestSupport.run(10000);
        MainActivity third = AppTestSupport.open(MainActivity.class, null);
        AppTestSupport.locate(third, "东莞市", "广东省");
        // The third city's weather reply fails, which shows a toast; the request still carried
        // that city as Address.
        waitUntil(() -> "获取网络天气数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("东莞市", last("GetWeatherInfoData").get("Address"));
    }
}
