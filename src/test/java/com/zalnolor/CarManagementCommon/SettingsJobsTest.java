/*
 * Robolectric tests that drive the app's settings screens against the in-process fleet server and
 * check the result on screen, in the server's JSON data, in SharedPreferences or in the local
 * database. setUp takes a deep copy of the server data and tearDown writes each saved top-level
 * key back, so edits a test makes through binding() or server.data() do not reach the next test.
 * Each test first calls settings(), which logs in and opens SettingsActivity. Navigation is
 * chained with next(), which opens whatever the previous screen just started. Asynchronous loading
 * and saving is awaited with waitUntil polls rather than fixed sleeps.
 */
package com.zalnolor.CarManagementCommon;

import static com.zalnolor.CarManagementCommon.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.activities.AdasAndDSMNotificationActivity;
import com.jauker.widget.BadgeView;
import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.SettingsActivity;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.PickerView;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import fleetserver.FleetServer;
import fleetserver.Store;

/** Settings, alarm push and subscription, alarm-type filter, login history, display options, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Shared fake server from AppTestSupport; its data() tree is live, so changing it changes what
     * the app reads next.
     */
    private FleetServer server;
    /**
     * Deep copy of the server data taken before each test; later edits to the live tree leave it
     * untouched.
     */
    private JsonObject saved;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        saved = server.data().deepCopy();
    }

    @After
    public void tearDown() throws Exception {
        // Closes the app's screens before the data is restored, so the restore happens after the
        // app has stopped using it.
        AppTestSupport.close();
        // JsonObject.add replaces a member that has the same key, so every top-level key present
        // at setUp gets its saved value back.
        for (String key : saved.keySet()) {
            server.data().add(key, saved.get(key));
        }
    }

    /** Opens the screen the activity just started. */
    private Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each recorded start can be
        // opened only once; the caller must have triggered a start first, or the intent is null.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Loads the class named in the intent and passes the intent along, so the new screen
        // receives the extras its opener put there.
        return AppTestSupport.open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /** Settings → 车辆监控时间 → 报警订阅: the cars' list with their alarm types, once loaded. */
    private ExpandableListView alarmSubscription(SettingsActivity settings) throws Exception {
        // Settings → monitoring screen → alarm subscription; each tap starts the next screen,
        // which next() then opens.
        settings.findViewById(R.id.activity_settings_car_time).performClick();
        Activity monitoring = next(settings);
        monitoring.findViewById(R.id.activity_car_mointoring_alarm).performClick();
        ExpandableListView list = ((PullToRefreshExpandableListView) next(monitoring)
                .findViewById(R.id.activity_car_alarm_category_expandableListGL)).getRefreshableView();
        // Waits for all six groups and at least two children in group 0, because callers click
        // children 0 and 1 of group 0 right away.
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 6
                && list.getExpandableListAdapter().getChildrenCount(0) >= 2);
        return list;
    }

    /** Logged in as LoadingActivity leaves it, with the platform session the home header sets, on the settings screen. */
    private SettingsActivity settings(String phone) {
        // Relies on the login in AppTestSupport; the block below then rebuilds the platform
        // session for users whose kind is 2.
        AppTestSupport.logIn(phone);
        if (TApplication.userInfoBean.getUserKind() == 2) {
            // Loads the parameters for the user's platform synchronously and keeps them in
            // TApplication, where the screens read them.
            TApplication.parameterBean = (ParameterBean) BindBiz.GetParameterForAndroid(TApplication.userInfoBean.getPlatformID()).getData();
            TApplication.SpNewMobileServiceUrl = TApplication.parameterBean.getSpNewMobileServiceUrl();
            // Selects service URL type 1 only when SpID equals 1688 and 0 otherwise; for example
            // SpID 1688 gives 1 and SpID 1 gives 0.
            ServerConfigs.SERVICE_URL_TYPE = TApplication.parameterBean.getSpID() == 1688 ? 1 : 0;
        }
        return AppTestSupport.open(SettingsActivity.class, null);
    }

    private JsonObject binding(int user, int gpsUser) {
        // Searches Users[user].GpsUsers for the entry with this GpsUserID and returns the live
        // object, so addProperty on it changes server data directly; it returns null when there is
        // no match.
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("Users").get(user).getAsJsonObject().getAsJsonArray("GpsUsers")) {
            if (e.getAsJsonObject().get("GpsUserID").getAsInt() == gpsUser) return e.getAsJsonObject();
        }
        return null;
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the views under root that findViewsWithText matches for this text, then clicks
        // the last one; with no match, get(-1) throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    private static Dialog dialog() throws Exception {
        // Waits until the latest dialog exists and is showing, because some dialogs are opened
        // after an asynchronous step.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs a read on the app's single database thread, after what the screens queued there. */
    private static Object readDb(java.util.function.Supplier<DataBaseRespon> read) throws Exception {
        // AtomicReference carries the result from the database thread to the polling test thread.
        AtomicReference<Object> out = new AtomicReference<>();
        // Queued behind tasks the screens added earlier, so the read sees their writes.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return read.get();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon r) {
                out.set(r.getObject());
            }

            @Override
            public void onExecuteFail(DataBaseRespon r) {
            }
        });
        // The wait ends only when a non-null object arrives; a failed read leaves out empty.
        waitUntil(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void refreshIntervalIsSavedWhereTheCarMapReadsIt() throws Exception {
        SettingsActivity settings = settings("13800000001");
        settings.findViewById(R.id.activity_settings_car_time).performClick();
        Activity monitoring = next(settings);
        // Turning auto-refresh off first makes the final IS_OPEN check show that saving an
        // interval switches it back on.
        monitoring.findViewById(R.id.activity_car_mointoring_jellyToggleButton).performClick();      // auto-refresh off
        TextView time = monitoring.findViewById(R.id.activity_car_mointoring_time_txt_refresh_time);
        time.performClick();
        Dialog chooser = dialog();
        PickerView seconds = chooser.findViewById(R.id.second_pv);
        // The drag offsets come from the wheel's height, so the wheel must be laid out first.
        waitUntil(() -> seconds.getHeight() > 0);
        // drag the seconds wheel up by one row: 20 → 21
        float y = seconds.getHeight() / 2f;
        // The three events share one timestamp; with a height of 500 the touch goes down at y 250
        // and moves to y 150, a fifth of the height.
        long t = SystemClock.uptimeMillis();
        seconds.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        seconds.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - seconds.getHeight() / 5f, 0));
        seconds.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - seconds.getHeight() / 5f, 0));
        // Confirms the wheel's current value, which is then written to preferences and shown on
        // the label.
        chooser.findViewById(R.id.seconds_choose_dialog_submit).performClick();

        assertEquals("自动刷新监控时间:0小时0分21秒", time.getText().toString());
        // Default 20 is the value before the drag, so a missing key fails as 20 rather than
        // passing.
        assertEquals(21, settings.getSharedPreferences(settings.getString(R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE)
                .getInt(settings.getString(R.string.sp_TIME), 20));
        assertEquals(1, settings.getSharedPreferences(settings.getString(R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE)
                .getInt(settings.getString(R.string.sp_IS_OPEN), 0));      // setting an interval turns auto-refresh on again
    }

    @Test
    public void alarmPushSwitchIsKeptByServer() throws Exception {
        // Stored as closed before the screen opens, so the hint text shows the screen reading the
        // server value.
        binding(0, 101).addProperty("IsOpen", 0);
        SettingsActivity settings = settings("13800000001");
        settings.findViewById(R.id.activity_settings_car_time).performClick();
        Activity monitoring = next(settings);
        TextView hint = monitoring.findViewById(R.id.activity_car_mointoring_time_txt_pushHint);
        assertEquals("已关闭报警推送", hint.getText().toString());      // the switch opens at the server's setting
        // A single tap sends the new value to the server; the hint changes only after the reply,
        // hence the wait.
        monitoring.findViewById(R.id.activity_car_mointoring_time_btn_isPushHint).performClick();
        waitUntil(() -> "已开启报警推送".equals(hint.getText().toString()));
        // Re-reads binding 101 from live server data to confirm the switch was stored there.
        assertEquals(1, binding(0, 101).get("IsOpen").getAsInt());
    }

    @Test
    public void subscribesTwoAlarmTypesForACar() throws Exception {
        SettingsActivity settings = settings("13800000001");
        ExpandableListView list = alarmSubscription(settings);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // getChildView with a null convertView builds a fresh row, and clicking it selects that
        // alarm type for car 0.
        adapter.getChildView(0, 0, false, null, list).performClick();
        adapter.getChildView(0, 1, false, null, list).performClick();
        // Saves the selection for every car in the list.
        click(list.getRootView(), "多车订阅");

        waitUntil(() -> "保存订阅车辆成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The saved subscription lives under GpsUserSetting.CarIDs of binding 101, with one entry
        // per car.
        JsonArray cars = binding(0, 101).getAsJsonObject("GpsUserSetting").getAsJsonArray("CarIDs");
        // Group 0's car id is read from the adapter, so the check does not depend on how the cars
        // are ordered.
        String carId = ((com.zalnolor.CarManagementCommon.bean.CarAlarmExpandableListBean) adapter.getGroup(0)).getCarid();
        JsonObject car = null;
        for (com.google.gson.JsonElement e : cars) {
            if (e.getAsJsonObject().get("Carid").getAsString().equals(carId)) car = e.getAsJsonObject();
        }
        // car stays null if no entry has this id, and the assertion then fails with a
        // NullPointerException.
        assertEquals(2, car.getAsJsonArray("AlarmTypeList").size());
        String kept = null;      // 粤B23456's stored 超速报警 is kept
        for (com.google.gson.JsonElement e : cars) {
            if (e.getAsJsonObject().get("Carid").getAsString().equals("1002")) kept = e.getAsJsonObject().get("AlarmTypeList").toString();
        }
        assertEquals("[{\"AlarmName\":\"超速报警-粤B23456\"}]", kept);
    }

    @Test
    public void pushedAlarmOfASubscribedCarIsNotifiedAndListed() throws Exception {
        // Kept as a live object, so later edits (RecordTime) change what the next push carries.
        JsonObject alarmed = server.data().getAsJsonArray("Cars").get(1).getAsJsonObject();
        alarmed.addProperty("AlertStatus", "疲劳驾驶");      // 粤B23456's alarm, as the push decodes it
        AppTestSupport.logIn("13800000001");
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // the home header's platform session starts the push service
        waitUntil(() -> shadowOf(main).peekNextStartedService() != null);
        assertEquals(CXPushService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Delivers a push while the subscription is still empty.
        AppTestSupport.push();
        SettingsActivity settings = AppTestSupport.open(SettingsActivity.class, null);
        // This entry opens the alarm-reminder screen; its toggle is turned off before the
        // subscription is saved.
        settings.findViewById(R.id.activity_settings_car_Alarm).performClick();
        View reminder = next(settings).findViewById(R.id.activity_car_mointoring_jellyToggleButton);
        reminder.performClick();      // 报警提醒 off
        // Opens a second navigation chain from the same settings screen; next() reads the intent
        // started by this new tap.
        ExpandableListView list = alarmSubscription(settings);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Selects every alarm type of cars 0 and 1, so whichever type the push carries is
        // subscribed.
        for (int car = 0; car < 2; car++) {      // 粤B12345 and 粤B23456, every alarm type
            for (int type = 0; type < adapter.getChildrenCount(car); type++) {
                adapter.getChildView(car, type, false, null, list).performClick();
            }
        }
        click(list.getRootView(), "多车订阅");

        // stored but neither notified nor counted while 报警提醒 is off
        waitUntil(() -> shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zalnolor.CarManagementCommon.action.add_car_module_count".equals(i.getAction())));
        // Runs the work posted to the main thread so that any notification or badge change would
        // already be visible.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, (int) ((BadgeView) tabs.findViewWithTag("BadgeView1")).getBadgeCount());
        // Moves virtual time forward 600 ms between two taps, as the other tests do between
        // repeated taps.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        reminder.performClick();      // on again: the car's next alarm (its next push) is notified
        // A fresh RecordTime in the server's pattern makes the next push carry a new alarm, which
        // is then notified.
        alarmed.addProperty("RecordTime", Store.format(new java.util.Date(), Store.TIME_PATTERN));
        waitUntil(() -> shadowOf(notifications).size() == 1);
        assertEquals(1, (int) ((BadgeView) tabs.findViewWithTag("BadgeView1")).getBadgeCount());
        // Sending the notification's PendingIntent opens the alarm list, which awaitScreen
        // returns.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        Activity alarms = AppTestSupport.awaitScreen(main);
        ListView rows = ((PullToRefreshListView) alarms.findViewById(R.id.activity_car_alarm_info_list)).getRefreshableView();
        waitUntil(() -> rows.getAdapter().getCount() == 4);      // both alarms, newest first, between the list's header and footer
        // Index 1 is the first data row after the header, so the newest alarm must belong to the
        // edited car.
        waitUntil(() -> "粤B23456".equals(((SubscribeCarInfoBean) rows.getAdapter().getItem(1)).getCarMark()));
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("粤B23456", ((TextView) row.findViewById(R.id.item_car_alarm_info_carMark)).getText().toString());
        assertEquals("疲劳驾驶", ((TextView) row.findViewById(R.id.item_car_alarm_info_alert_status)).getText().toString());
        // The time shown is the RecordTime set above, unchanged in format.
        assertEquals(alarmed.get("RecordTime").getAsString(), ((TextView) row.findViewById(R.id.item_car_alarm_info_time)).getText().toString());
        assertEquals("98", ((TextView) row.findViewById(R.id.item_car_alarm_info_speed)).getText().toString());
        assertEquals("97", ((TextView) row.findViewById(R.id.item_car_alarm_info_speedGps)).getText().toString());
    }

    @Test
    public void chosenAlarmTypeIsStoredForAlarmPolling() throws Exception {
        SettingsActivity settings = settings("13800000001");
        // Opens the alarm-type filter screen for the current platform.
        settings.findViewById(R.id.activity_settings_txt_car_alterType).performClick();
        Activity types = next(settings);
        android.view.ViewGroup tags = types.findViewById(R.id.activity_alter_type_flowlayout);
        waitUntil(() -> tags.getChildCount() == 6);      // platform 1's alarm types
        // Tapping the second tag stores the choice straight away; readDb then queues its read
        // behind that write.
        tags.getChildAt(1).performClick();
        @SuppressWarnings("unchecked")
        List<AlarmTypeBean> stored = (List<AlarmTypeBean>) readDb(() -> DataBaseUtils.getAlterType(1));
        assertEquals(1, stored.size());
        // Only the second tag's type, "2", is stored.
        assertEquals("2", stored.get(0).getAlarm_Type());
    }

    @Test
    public void alarmTypeChosenOnA1688PlatformIsShownOnReopening() throws Exception {
        // Swaps which binding is current, from 101 to 201, so the login in settings() runs against
        // 201's platform.
        binding(0, 101).addProperty("IsCurrentBindUser", false);
        binding(0, 201).addProperty("IsCurrentBindUser", true);
        SettingsActivity settings = settings("13800000001");
        View entry = settings.findViewById(R.id.activity_settings_txt_car_alterType);
        entry.performClick();
        android.view.ViewGroup tags = next(settings).findViewById(R.id.activity_alter_type_flowlayout);
        waitUntil(() -> tags.getChildCount() > 1);
        tags.getChildAt(1).performClick();
        // Virtual time moves forward so that the second tap on the same entry opens the screen
        // again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        entry.performClick();
        android.view.ViewGroup again = next(settings).findViewById(R.id.activity_alter_type_flowlayout);
        // The reopened screen must load the stored choice and mark the same tag as selected.
        waitUntil(() -> again.getChildCount() > 1 && again.getChildAt(1).isSelected());
    }

    @Test
    public void adasAndDsmEntryOpensItsSettings() throws Exception {
        SettingsActivity settings = settings("13800000001");
        View entry = settings.findViewById(R.id.activity_settings_txt_adasAndDSMSetting);
        // The entry must be visible on the settings screen for this user before it is tapped.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(AdasAndDSMNotificationActivity.class, next(settings).getClass());
    }

    @Test
    public void loginHistoryOpensAfterTenTapsAndListsRecords() throws Exception {
        SettingsActivity settings = settings("13800000001");
        int records = 0;
        // Counts the server's login records for GpsUserID 101 to know how many rows to expect.
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("LoginRecords")) {
            if (e.getAsJsonObject().get("GpsUserID").getAsString().equals("101")) records++;
        }
        // At most 10 rows are expected; for example 12 records give 10 and 3 records give 3.
        int shown = Math.min(records, 10);
        View entry = settings.findViewById(R.id.activity_settings_txt_userLoginRecord);
        for (int i = 0; i < 10; i++) {
            // Checked before each tap, so the screen must stay closed through the ninth tap and
            // open only on the tenth.
            assertNull(shadowOf(settings).peekNextStartedActivity());
            entry.performClick();
            // Each tap is 600 ms of virtual time after the previous one.
            ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        }
        Activity history = next(settings);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.activity_user_login_record_list_content)).getRefreshableView();
        waitUntil(() -> {
            ListAdapter a = list.getAdapter();
            // The pull-to-refresh list wraps its adapter with header and footer views, so the
            // wrapped adapter's count is compared.
            return a != null && (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount() == shown;
        });
    }

    @Test
    public void displayOptionsAreKept() throws Exception {
        SettingsActivity settings = settings("13800000001");
        settings.findViewById(R.id.activity_settings_txt_expand).performClick();
        // One tap on the toggle must store sp_expandCode as true; the default false makes a
        // missing key fail.
        next(settings).findViewById(R.id.activity_expand_code_jellyToggleButton).performClick();
        assertTrue(settings.getSharedPreferences(settings.getString(R.string.sp_user_info), Context.MODE_PRIVATE)
                .getBoolean(settings.getString(R.string.sp_expandCode), false));

        // Preset to "false", so only the radio click can produce "true".
        TApplication.IsShowTerminalDis = "false";
        settings.findViewById(R.id.activity_settings_txt_car_distanceType).performClick();
        ((RadioButton) next(settings).findViewById(R.id.activity_distance_type_rb_distance)).performClick();
        assertEquals("true", TApplication.IsShowTerminalDis);
    }

    @Test
    public void logOutClearsUserAndOpensLogin() throws Exception {
        // Uses the second test account; the stored user name is preset so its removal can be
        // checked.
        SettingsActivity settings = settings("13800000002");
        settings.getSharedPreferences(settings.getString(R.string.sp_user_info), Context.MODE_PRIVATE).edit()
                .putString(settings.getString(R.string.sp_user_name), "13800000002").commit();
        // MainActivity is opened so the start of the login screen is recorded on it.
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        settings.findViewById(R.id.activity_settings_exit).performClick();
        // Confirms the dialog; the logout then runs asynchronously until userInfoBean is cleared.
        click(dialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> TApplication.userInfoBean == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The stored user name is removed, not just blanked.
        assertFalse(settings.getSharedPreferences(settings.getString(R.string.sp_user_info), Context.MODE_PRIVATE)
                .contains(settings.getString(R.string.sp_user_name)));
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        // Uses the second account, which this test deletes on the server.
        SettingsActivity settings = settings("13800000002");
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        settings.findViewById(R.id.activity_settings_txt_clear).performClick();
        // Confirming deletion also signs out, like the exit test.
        click(dialog().getWindow().getDecorView(), "确定");
        waitUntil(() -> TApplication.userInfoBean == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A direct login call for the deleted account now fails.
        assertFalse(LoginBiz.onLogin("13800000002", EncryptUtil.md5Encrypt("123456"),
                TApplication.telAndAppParamBean.toString()).isSuccess());
    }
}
