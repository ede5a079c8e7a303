/*
 * Robolectric tests for track playback, the track time-range checks, the day, week and month
 * reports and the speed curve, each run against the fleet server that CarJobsTest.loggedIn() signs
 * into. carIntent() builds the intent that a car row's tap sends, loading car 1001 into
 * TApplication and into the extras before a screen opens. Expected values come from the server's
 * JSON (points, work-time records, request logs), or from converting known coordinates with the
 * app's own converter. tearDown only closes screens; it does not restore the server data, so a
 * test that changes it undoes the change itself.
 */
package com.zalnolor.CarManagementCommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnolor.CarManagementCommon.activities.AmapCarLocusMapActivity;
import com.zalnolor.CarManagementCommon.activities.LocusActivity;
import com.zalnolor.CarManagementCommon.activities.ReportActivity;
import com.zalnolor.CarManagementCommon.activities.SpeedCurveActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.map.CoordinateConverterUtil;
import com.zalnolor.baseproject.util.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fleetserver.FleetServer;

/** Track playback, per-car reports and the speed curve. */
@RunWith(RobolectricTestRunner.class)
public class TrackJobsTest {

    /**
     * No data snapshot is taken here, so edits to server data must be reverted inside the test, as
     * the report test does with try/finally.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.close();
    }

    /** What a car row's "track"/"report" tap sends: the car in TApplication.carThreadBean and in the extras. */
    private static Intent carIntent(Class<? extends Activity> screen) throws Exception {
        // A synchronous fetch that needs a logged-in user and SpNewMobileServiceUrl already set,
        // so loggedIn() must run before it.
        TApplication.carThreadBean = (CarThreadBean) CarBiz.GetCMCarThreadByCarIDAndGpsUserID(
                TApplication.userInfoBean.getGpsUserID(), "1001", TApplication.SpNewMobileServiceUrl).getData();
        Context app = RuntimeEnvironment.getApplication();
        // The same bean goes into TApplication and the extras, so a screen reading either one gets
        // car 1001.
        return new Intent(app, screen).putExtra(app.getString(R.string.intent_carThread_key), TApplication.carThreadBean);
    }

    private static <T extends Overlay> List<T> overlays(Activity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Keeps the map's overlays of the given type in the order getOverlays returns them;
        // callers take index 0 as the first.
        for (Overlay o : ((MapView) a.findViewById(R.id.mapView)).getMap().getOverlays()) {
            if (type.isInstance(o)) out.add(type.cast(o));
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void trackOfYesterdayPlaysFromFirstToLastPoint() throws Exception {
        FleetServer server = CarJobsTest.loggedIn();
        final LocusActivity locus = AppTestSupport.open(LocusActivity.class, carIntent(LocusActivity.class));
        locus.findViewById(R.id.fragment_self_defined_time_btnYesterday).performClick();
        // A one-element array lets the lambda store the intent it finds, because a lambda cannot
        // assign a local variable.
        final Intent[] next = new Intent[1];
        AppTestSupport.await(() -> (next[0] = shadowOf(locus).getNextStartedActivity()) != null);
        AmapCarLocusMapActivity track = AppTestSupport.open(AmapCarLocusMapActivity.class, next[0]);
        // yesterday's four points of 粤B12345, in Baidu coordinates
        List<LatLng> line = overlays(track, Polyline.class).get(0).getPoints();
        assertEquals(4, line.size());
        // The expected points pass through the same GCJ-to-Baidu conversion as the app, so the
        // exact comparisons with delta 0 hold.
        LatLng first = CoordinateConverterUtil.gcjToBaidu(new LatLng(22.540112, 114.020231));
        LatLng lastPoint = CoordinateConverterUtil.gcjToBaidu(new LatLng(22.543096, 114.057865));
        assertEquals(first.latitude, line.get(0).latitude, 0);
        assertEquals(lastPoint.longitude, line.get(3).longitude, 0);
        // Before playback the car marker sits on the first point.
        final Marker car = overlays(track, Marker.class).get(0);
        assertEquals(first.longitude, car.getPosition().longitude, 0);
        track.findViewById(R.id.playBtn).performClick();
        // Playback moves the marker until it reaches the last point's longitude.
        AppTestSupport.await(() -> car.getPosition().longitude == lastPoint.longitude);
        // The time label then shows the fourth point's RecordTime from the server data.
        assertEquals(server.data().getAsJsonArray("Tracks").get(0).getAsJsonObject().getAsJsonArray("Points")
                .get(3).getAsJsonObject().get("RecordTime").getAsString(), text(track, R.id.activity_amap_car_locus_map_tvDateTime));
        // the screen built again on the same shared points (as after a rotation): latitude and longitude stay apart
        List<LatLng> again = overlays(AppTestSupport.open(AmapCarLocusMapActivity.class, next[0]), Polyline.class).get(0).getPoints();
        // A tolerance of 0.05 passes small shifts but fails if latitude (about 22) and longitude
        // (about 114) were swapped.
        assertEquals(first.latitude, again.get(0).latitude, 0.05);
        assertEquals(lastPoint.longitude, again.get(3).longitude, 0.05);
        // and they are converted to Baidu coordinates once, not again
        assertEquals(first.latitude, again.get(0).latitude, 0);
        assertEquals(lastPoint.longitude, again.get(3).longitude, 0);
    }

    @Test
    public void endBeforeStartAndEmptyRangeAreRefused() throws Exception {
        final FleetServer server = CarJobsTest.loggedIn();
        LocusActivity locus = AppTestSupport.open(LocusActivity.class, carIntent(LocusActivity.class));
        TextView begin = locus.findViewById(R.id.fragment_self_defined_time_tv_beginTime);
        TextView end = locus.findViewById(R.id.fragment_self_defined_time_tv_endTime);
        // Recorded before the searches, so the later check shows that a refused range sent no
        // request.
        int asked = server.requests("GetCarLocusInfoForAndroid").size();
        begin.setText("2020-01-02 00:00:00");
        end.setText("2020-01-01 00:00:00");
        locus.findViewById(R.id.fragment_self_defined_time_tv_search).performClick();
        // The search is refused with a toast before any request is sent.
        assertEquals(locus.getString(R.string.error_beginTime_bigger_endTime), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.requests("GetCarLocusInfoForAndroid").size());
        // A second of main-looper time passes before the next search.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        end.setText("2020-01-03 00:00:00");
        locus.findViewById(R.id.fragment_self_defined_time_tv_search).performClick();
        // A valid range with no points ends in a toast, and no track screen starts.
        AppTestSupport.await(() -> "该时间段轨迹数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(locus).getNextStartedActivity());
        // the time picker opened on a start time and confirmed keeps that time
        begin.setText("2020-01-02 10:30:00");
        begin.performClick();
        // Confirming the picker without any change must leave the start time as it was typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertEquals("2020-01-02 10:30:00", begin.getText().toString());
    }

    @Test
    public void dayWeekMonthReportsAndSpeedCurveHoldTheData() throws Exception {
        final FleetServer server = CarJobsTest.loggedIn();
        final ReportActivity report = AppTestSupport.open(ReportActivity.class, carIntent(ReportActivity.class));
        // the day page steps back to yesterday: 4.0 km at 16 km/h, oil at 7.85
        report.findViewById(R.id.report_day_date_select).findViewById(R.id.view_date_select_left).performClick();
        AppTestSupport.await(() -> text(report, R.id.fragment_report_day_tv_distance).equals("4.0"));
        assertEquals("7.85", text(report, R.id.fragment_report_day_tv_oliPrice));
        assertEquals("16", text(report, R.id.fragment_report_day_tv_averageSpeed));
        // one day on again, today's track figures come with no oil figures, not yesterday's average of 12
        JsonArray points = server.data().getAsJsonArray("Tracks").get(0).getAsJsonObject().getAsJsonArray("Points");
        // Copies point 0, stamped today at 00:00:01, so that today has a track point.
        JsonObject early = points.get(0).getAsJsonObject().deepCopy();
        early.addProperty("RecordTime", DateUtil.getNowDate() + " 00:00:01");      // a point of today at any hour
        points.add(early);
        try {
            report.findViewById(R.id.report_day_date_select).findViewById(R.id.view_date_select_right).performClick();
            // Waiting on the oil figure shows that today's data has loaded before the average is
            // checked.
            AppTestSupport.await(() -> text(report, R.id.fragment_report_day_tv_oliPrice).equals("6.0"));
            assertEquals("0", text(report, R.id.fragment_report_day_tv_averageOil));
        } finally {
            // Removed in finally, because tearDown does not restore server data.
            points.remove(early);
        }
        // this week's bars: the distance of each work-time record in the range the week page asked for
        final BarChart week = report.findViewById(R.id.fragment_report_week_charts_BarChart);
        AppTestSupport.await(() -> week.getData() != null);
        // The week chart's bars must equal the work-time distances within the range the week page
        // requested.
        assertEquals(recordDistances(server), bars(week));
        // the month page: one bar per work-time record of this month
        ((ViewPager) report.findViewById(R.id.vp)).setCurrentItem(2);
        final BarChart month = report.findViewById(R.id.charts_BarChart);
        AppTestSupport.await(() -> month.getData() != null);
        // recordDistances uses the latest multi-day request, which the month page has just made.
        assertEquals(recordDistances(server), bars(month));

        // the speed panel opens the speed curve; one day back it holds yesterday's track speeds
        report.findViewById(R.id.fragment_report_day_tv_averageSpeedView).performClick();
        final SpeedCurveActivity curve = AppTestSupport.open(SpeedCurveActivity.class,
                shadowOf(report).getNextStartedActivity());
        // Steps the curve back one day, to yesterday's four track points.
        curve.findViewById(R.id.activity_speed_curve_month_select).findViewById(R.id.view_date_select_left).performClick();
        final LineChart chart = curve.findViewById(R.id.activity_speed_curve_charts_BarChart);
        final List<Float> speeds = new ArrayList<>();
        AppTestSupport.await(() -> {
            speeds.clear();
            if (chart.getData() != null) {
                for (Object o : chart.getData().getDataSetByIndex(0).getYVals()) speeds.add(((Entry) o).getVal());
            }
            return speeds.size() == 4;
        });
        // The speeds of yesterday's four points, in order.
        assertEquals(java.util.Arrays.asList(0f, 42f, 60f, 0f), speeds);
    }

    /** DistanceG of car 1001's work-time records in the last range of days asked for. */
    private static List<Float> recordDistances(FleetServer server) {
        Map<String, String> asked = null;
        for (Map<String, String> r : server.requests("GetCarWorkTimeListByCarID")) {
            if (!r.get("BeginDate").equals(r.get("EndDate"))) asked = r;
        }
        List<Float> expected = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("WorkTimes")) {
            JsonObject w = e.getAsJsonObject();
            String day = w.get("BeginTime").getAsString();
            // Dates are compared as strings, which orders them only when both sides share one
            // zero-padded pattern.
            if (w.get("CarID").getAsInt() == 1001 && day.compareTo(asked.get("BeginDate")) >= 0
                    && day.compareTo(asked.get("EndDate")) <= 0) {
                // DistanceG is stored as a string and is parsed to match the chart's float values.
                expected.add(Float.parseFloat(w.get("DistanceG").getAsString()));
            }
        }
        return expected;
    }

    private static List<Float> bars(BarChart chart) {
        List<Float> bars = new ArrayList<>();
        // Takes the y value of each entry in data set 0, in chart order.
        for (Object o : chart.getData().getDataSetByIndex(0).getYVals()) bars.add(((Entry) o).getVal());
        return bars;
    }
}
