/*
 * Robolectric tests drive the app's map screens against a FleetServer whose car data they change
 * and whose request log they read. The helpers open the single-car map with the same intent extras
 * a car row uses. They collect markers from the map's overlays, gather the floating menu's buttons
 * by walking the view tree, and press "确定" on the latest dialog. Tests that edit a car's JSON
 * record put the old values back in a finally block, so later tests see the original position and
 * status. AppTestSupport.close runs after each test.
 */
package com.zalnolor.CarManagementCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.AmapCarsAllMapActivity;
import com.zalnolor.CarManagementCommon.activities.CarInfoActivity;
import com.zalnolor.CarManagementCommon.activities.NewSearchCarActivity2;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.utils.map.CoordinateConverterUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fleetserver.FleetServer;

/** Map screens: all cars, one car live, navigate, car info, TTS, fuel/power cut. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    /**
     * JUnit runs this after every test, including one whose assertion failed.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.close();
    }

    /** A car row's "monitoring" tap: AmapCarNowMapActivity with the car's id and plate. */
    private static AmapCarNowMapActivity openCar(String carId, String mark) throws Exception {
        // The carId and plate go in under the same resource keys the screen reads, so the activity
        // starts as it would from the car list.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AmapCarNowMapActivity.class)
                .putExtra(app.getString(R.string.intent_carsID_key), carId)
                .putExtra(app.getString(R.string.intent_carMark_key), mark);
        final AmapCarNowMapActivity map = AppTestSupport.open(AmapCarNowMapActivity.class, intent);
        // The wait for exactly one marker lets callers read markers(map).get(0) without racing the
        // screen's first position load.
        AppTestSupport.await(() -> markers(map).size() == 1);
        return map;
    }

    /**
     * Builds a new list on each call, in getOverlays order, so lambdas that call it while waiting
     * always see the map's current markers.
     */
    private static List<Marker> markers(Activity activity) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : ((MapView) activity.findViewById(R.id.mapView)).getMap().getOverlays()) {
            if (o instanceof Marker) out.add((Marker) o);
        }
        return out;
    }

    /**
     * Expected positions go through the same GCJ-to-Baidu conversion, so a raw server point such
     * as 22.543096,114.057865 is compared in its converted form.
     */
    private static LatLng baidu(double lat, double lon) {
        return CoordinateConverterUtil.gcjToBaidu(new LatLng(lat, lon));
    }

    /**
     * Exact double equality with no tolerance holds only when both sides come from the same
     * computation on the same inputs.
     */
    private static boolean same(LatLng a, LatLng b) {
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }

    /** Opens the floating menu and returns its buttons in the order the screen adds them. */
    private static List<SubActionButton> fab(Activity activity) {
        // The menu must be opened first, or its sub-buttons are not yet in the view tree for
        // collect to find.
        activity.findViewById(R.id.activity_amap_car_nowmap_btn_menu).performClick();
        List<SubActionButton> out = new ArrayList<>();
        // The walk is depth-first and pre-order from the decor view, and tests rely on its
        // indexes: 0 for navigation, 3 for car info, 4 for TTS and 6 for fuel/power.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<SubActionButton> out) {
        if (v instanceof SubActionButton) out.add((SubActionButton) v);
        if (v instanceof ViewGroup) {
            // Recurses into every child, so buttons nested at any depth are found, including the
            // children of a SubActionButton that is itself a ViewGroup.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps "确定" on the prompt the screen shows. */
    private static void confirm() {
        // If no dialog has been shown this is null, and the next line throws.
        Dialog d = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        // findViewsWithText takes an ArrayList<View>. The double cast only changes the static
        // type, because found really is an ArrayList.
        d.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (ArrayList<?>) found, "确定", View.FIND_VIEWS_WITH_TEXT);
        // Only Buttons are clicked, so the dialog's message text is skipped even if it contains
        // the same words.
        for (View v : found) if (v instanceof Button) v.performClick();
    }

    private static Map<String, String> last(FleetServer server, String method) {
        // Each entry maps one request's parameter names to values. With none logged for the
        // method, l.get(-1) throws IndexOutOfBoundsException.
        List<Map<String, String>> l = server.requests(method);
        return l.get(l.size() - 1);
    }

    @Test
    public void oneCarMarkerFollowsItsPositionAndStartsPush() throws Exception {
        FleetServer server = CarJobsTest.loggedIn();
        Context app = RuntimeEnvironment.getApplication();
        // Both preferences are written before openCar so they are in place when the activity is
        // created.
        app.getSharedPreferences(app.getString(R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE)
                .edit().putInt(app.getString(R.string.sp_TIME), 1).commit();
        // push monitoring (报警提醒) switched off: the screen keeps polling and subscribes nothing
        app.getSharedPreferences(app.getString(R.string.sp_subscribe_car_monitoring), Context.MODE_PRIVATE)
                .edit().putInt(app.getString(R.string.sp_subscribe_car_monitoring_is_open), 0).commit();
        // The test keeps the server's own JsonObject, so calling addProperty on it moves the car
        // the server reports.
        JsonObject car = server.data().getAsJsonArray("Cars").get(0).getAsJsonObject();
        final AmapCarNowMapActivity map = openCar("1001", "粤B12345");
        assertTrue(same(baidu(22.543096, 114.057865), markers(map).get(0).getPosition()));
        assertEquals("粤B12345", ((TextView) map.findViewById(R.id.activity_amap_car_now_map_tvCarMark)).getText());
        // The push service is started even with push monitoring switched off.
        assertEquals(CXPushService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        car.addProperty("Latitude", 22.55);
        car.addProperty("Longitude", 114.06);
        try {
            // The marker must follow the new point while staying the only marker. The finally
            // block restores the coordinates even if this wait times out.
            AppTestSupport.await(() -> markers(map).size() == 1 && same(markers(map).get(0).getPosition(), baidu(22.55, 114.06)));
        } finally {
            car.addProperty("Latitude", 22.543096);
            car.addProperty("Longitude", 114.057865);
        }
        // No subscribe broadcast was sent, so the screen kept to polling.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals("com.zalnolor.CarManagementCommon.action.subscribe_one_car_info", sent.getAction());
        }
    }

    @Test
    public void withPushMonitoringTheCarIsSubscribedAndMovesToItsPushedPosition() throws Exception {
        FleetServer server = CarJobsTest.loggedIn();
        // Push monitoring is enabled before the screen opens.
        AppTestSupport.push();
        // Counted before opening, so the wait below only passes on a subscribe request made by
        // this screen.
        int subscribed = server.requests("ws:UP_SUBSCRIBE_TELMINAL_REQ").size();
        JsonObject car = server.data().getAsJsonArray("Cars").get(0).getAsJsonObject();
        final AmapCarNowMapActivity map = openCar("1001", "粤B12345");
        AppTestSupport.await(() -> server.requests("ws:UP_SUBSCRIBE_TELMINAL_REQ").size() > subscribed);
        // Field f5 of the subscribe request carries the car id.
        assertEquals("1001", last(server, "ws:UP_SUBSCRIBE_TELMINAL_REQ").get("f5"));
        // polling has stopped: the car moves by the stand-in's next push (every 10 s)
        car.addProperty("Latitude", 22.56);
        car.addProperty("Longitude", 114.07);
        try {
            AppTestSupport.await(() -> same(markers(map).get(0).getPosition(), baidu(22.56, 114.07)));
        } finally {
            car.addProperty("Latitude", 22.543096);
            car.addProperty("Longitude", 114.057865);
        }
    }

    @Test
    public void movingCarOnPlatform1688ShowsAsMoving() throws Exception {
        // Index 3 of the server's Cars array is car 1004.
        JsonObject car = AppTestSupport.server().data().getAsJsonArray("Cars").get(3).getAsJsonObject();      // 粤B45678
        // Speed 45 with ACC on is the moving state the screen should show as a blue icon and
        // "在线-启动".
        car.addProperty("Speed2", 45);
        car.addProperty("StatusInfo", "ACC开,已定位");
        try {
            // The platform switch comes after the data change and before the screen opens, so the
            // first load already sees both.
            AppTestSupport.onPlatform1688(9401, "13800009401");
            AmapCarNowMapActivity map = openCar("1004", "粤B45678");
            assertEquals(R.mipmap.icon_car_blue, markers(map).get(0).getIcon().getResourceId());
            assertEquals("状态:在线-启动", ((TextView) map.findViewById(R.id.activity_amap_car_now_map_status)).getText().toString());
        } finally {
            // The original stopped state is restored whether or not the assertions passed.
            car.addProperty("Speed2", 0);
            car.addProperty("StatusInfo", "ACC关,已定位");
        }
    }

    @Test
    public void allCarsMapShowsEveryCarOfTheCompanyAndTapShowsOne() throws Exception {
        FleetServer server = CarJobsTest.loggedIn();
        // the search screen's map button: ids of all cars (up to 200), then the all-cars map
        NewSearchCarActivity2 search = AppTestSupport.open(NewSearchCarActivity2.class, null);
        search.findViewById(R.id.activity_search_car_FloatingActionButton).performClick();
        // A one-element array lets the lambda store the started intent, because a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        AppTestSupport.await(() -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        final AmapCarsAllMapActivity all = AppTestSupport.open(AmapCarsAllMapActivity.class, next[0]);
        AppTestSupport.await(() -> !markers(all).isEmpty());
        // CarIDs is the six ids joined with a comma after each one, trailing comma included.
        assertEquals("1001,1002,1003,1004,1005,1006,", last(server, "GetCarListInfoByCompanyIDAndCarIDs").get("CarIDs"));
        // the user zooms in on 粤B12345 (fitted to all cars the map shows them as one cluster) and taps it
        final BaiduMap baiduMap = ((MapView) all.findViewById(R.id.mapView)).getMap();
        // Zoom 16 on the car's own point splits the cluster, so the wait below expects a single
        // marker at that point.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(baidu(22.543096, 114.057865), 16));
        AppTestSupport.await(() -> markers(all).size() == 1 && same(markers(all).get(0).getPosition(), baidu(22.543096, 114.057865)));
        // performMarkerClick is not public on BaiduMap, so reflection is used to fire the same
        // marker-click handling a tap would.
        Method click = BaiduMap.class.getDeclaredMethod("performMarkerClick", Marker.class);
        click.setAccessible(true);
        click.invoke(baiduMap, markers(all).get(0));
        AppTestSupport.await(() -> ((TextView) all.findViewById(R.id.activity_amap_car_all_tvCarMark)).getText().toString().equals("粤B12345"));
        // its address is looked up at its Baidu point (the stand-in's geocoder answers with the point)
        final TextView place = all.findViewById(R.id.activity_amap_car_all_tvLocation);
        AppTestSupport.await(() -> place.getText().length() > 0);
        LatLng at = baidu(22.543096, 114.057865);
        // Locale.US keeps '.' as the decimal separator, so this matches the address text whatever
        // the JVM's default locale is.
        assertEquals(String.format(Locale.US, "%.6f,%.6f", at.latitude, at.longitude), place.getText().toString());
        // The tap fetched this car's live record by its id.
        assertEquals("1001", last(server, "GetCMCarThreadByCarIDAndGpsUserID").get("CarID"));
    }
    @Test
    public void navigateAndCarInfoFromTheMenu() throws Exception {
        CarJobsTest.loggedIn();
        AmapCarNowMapActivity map = openCar("1001", "粤B12345");
        // The position is read before the menu is used, because the navigation URI is built from
        // the marker's point.
        LatLng at = markers(map).get(0).getPosition();
        // Button 0 asks for confirmation before starting navigation.
        fab(map).get(0).performClick();
        confirm();
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // %f with the default locale gives six decimals. The plate is URI-encoded as the name
        // parameter.
        assertEquals(String.format("baidumap://map/navi?location=%f,%f&name=%s&src=cxyd", at.latitude, at.longitude,
                android.net.Uri.encode("粤B12345")), navi.getDataString());

        // fab is called again because the menu has to be reopened after the first action.
        fab(map).get(3).performClick();
        confirm();
        // Car info is opened from the intent the map screen started, so it gets the same extras.
        final CarInfoActivity info = AppTestSupport.open(CarInfoActivity.class,
                shadowOf(map).getNextStartedActivity());
        AppTestSupport.await(() -> ((TextView) info.findViewById(R.id.activity_car_info_carType)).getText().toString().equals("车型:厢式货车"));
        assertEquals("车主:张三", ((TextView) info.findViewById(R.id.activity_car_info_CarOwners)).getText().toString());
    }

    @Test
    public void ttsTextReachesTheCarAndEmptyTextIsRefused() throws Exception {
        final FleetServer server = CarJobsTest.loggedIn();
        AmapCarNowMapActivity map = openCar("1001", "粤B12345");
        // Button 4 opens the TTS dialog directly, with no confirmation.
        fab(map).get(4).performClick();
        Dialog tts = ShadowDialog.getLatestDialog();
        EditText text = tts.findViewById(R.id.activity_suggestion_edt_content);
        // A baseline count lets the final check prove that the empty submit sent no request.
        int sent = server.requests("toSendTTSCmd").size();
        text.setText("");
        tts.findViewById(R.id.view_tts_dialog_txt_summit).performClick();
        assertEquals("请输入发送文本的相关信息", ShadowToast.getTextOfLatestToast());
        // One second of virtual time passes on the main looper before the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        text.setText("请减速慢行");
        tts.findViewById(R.id.view_tts_dialog_txt_summit).performClick();
        AppTestSupport.await(() -> "下发文本信息成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one new request means only the non-empty text was sent.
        assertEquals(sent + 1, server.requests("toSendTTSCmd").size());
        assertEquals("1001", last(server, "toSendTTSCmd").get("CarID"));
        assertEquals("请减速慢行", last(server, "toSendTTSCmd").get("TTSContent"));
        // the status of the task the reply named is polled until the car has it
        AppTestSupport.await(() -> "指令下发成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fuelPowerCommandOnlyWithGcLimitAndKnownOilState() throws Exception {
        final FleetServer server = CarJobsTest.loggedIn();
        final int sent = server.requests("toSendOilAndElectricity").size();
        // 粤B12345 reports no oil/power state: refused
        AmapCarNowMapActivity map = openCar("1001", "粤B12345");
        // With no oil/power state the refusal is immediate: a toast, with no dialog to confirm.
        fab(map).get(6).performClick();
        assertEquals("数据异常不能下发断油断电指令", ShadowToast.getTextOfLatestToast());
        // 粤B34567 is cut ("断油断电"): the button restores it (CmdTag 143)
        map = openCar("1003", "粤B34567");
        List<SubActionButton> buttons = fab(map);
        // The default login's limit gives seven buttons, the seventh (index 6) being fuel/power.
        assertEquals(7, buttons.size());
        buttons.get(6).performClick();
        confirm();
        // The wait is pinned to sent + 1 because the refused attempt on car 1001 must not have
        // sent anything.
        AppTestSupport.await(() -> server.requests("toSendOilAndElectricity").size() == sent + 1);
        assertEquals("1003", last(server, "toSendOilAndElectricity").get("CarID"));
        assertEquals("143", last(server, "toSendOilAndElectricity").get("strCMDID"));
        // 粤B34567 is offline: the status poll of the task reports the command failed
        AppTestSupport.await(() -> "指令下发失败".equals(ShadowToast.getTextOfLatestToast()));
        // without "Gc" the menu has no fuel/power button
        TApplication.Limit = "Gf";
        AmapCarNowMapActivity plain = openCar("1001", "粤B12345");
        // One button fewer than the seven above, with the fuel/power entry dropped.
        assertEquals(6, fab(plain).size());
    }
}
