/*
 * Robolectric tests for the reports under the Company tab of an agent user. openReport logs in,
 * opens MainActivity, can add alarm types through Settings, switches to the Company tab and starts
 * whatever activity the chosen report row launches. click() and find() locate views by their shown
 * text after a fixed 480 by 800 layout. rows() and collect() flatten each list row into
 * pipe-separated values, so assertions match strings such as "粤B12345|35|9.4|". Expected dates are
 * computed from the current clock in the same way as the picker helper chooses them.
 */
package com.zalnolor.CarManagementCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Company tab of an agent user (agent kind "2") and its five reports, computed by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanyReportJobsTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so the next test starts with no open activities.
        AppTestSupport.close();
    }

    @Test
    public void companyInfoShowsTheCompanyFigures() throws Exception {
        Activity info = openReport(R.id.fragment_report_company_llayout_companyInfo);
        final TextView name = info.findViewById(R.id.activity_company_info_txt_companyName);
        // Waits until the company reply has filled in the name, then reads the remaining figures.
        AppTestSupport.waitUntil(() -> name.getText().length() > 0);
        assertEquals("示例物流集团有限公司", name.getText().toString());
        assertEquals("6", text(info, R.id.activity_company_info_txt_car));      // cars of company 10 and its branch
        assertEquals("1", text(info, R.id.activity_company_info_txt_sonCompany));
        assertEquals("17", text(info, R.id.activity_company_info_txt_driver));      // 12 + the branch's 5
    }

    @Test
    public void breakInfoListsCarsNotLocatedForADay() throws Exception {
        Activity ask = openReport(R.id.fragment_report_company_llayout_breakInfo);
        ((TextView) ask.findViewById(R.id.activity_break_info_et_time)).setText("24");
        click(ask.getWindow().getDecorView(), "查询");
        Intent intent = shadowOf(ask).getNextStartedActivity();
        // 24 hours times 60 gives 1440 minutes in the extras.
        assertEquals(24 * 60, intent.getExtras().getInt(ask.getString(R.string.bundle_min_key)));
        // start() launches the captured intent as a real activity, so the detail list loads its
        // own data.
        Activity list = AppTestSupport.start(intent);
        String rows = rows(list, R.id.activity_break_info_detail_list_content, 3).toString();
        // Each of the three cars must appear with the same status value next to its plate.
        assertTrue(rows, rows.contains("粤B34567|未定位") && rows.contains("粤B56789|未定位") && rows.contains("粤B67890|未定位"));
    }

    @Test
    public void carWorkListsYesterdayAndToday() throws Exception {
        Activity ask = openReport(R.id.fragment_report_company_llayout_carWorkingInfo);
        // The query runs with the screen's default range, which covers yesterday and today.
        click(ask.getWindow().getDecorView(), "查询");
        Activity list = AppTestSupport.start(shadowOf(ask).getNextStartedActivity());
        String rows = rows(list, R.id.activity_car_working_info_detail_list_content, 3).toString();
        // 粤B12345: 15 + 20 minutes and 4.0 + 5.4 km from WorkTimes
        assertTrue(rows, rows.contains("粤B12345|35|9.4|"));
    }

    @Test
    public void warnQueryNeedsATypeThenListsAlarmsOfTheChosenType() throws Exception {
        // Speeding is added to the default alarm types in Settings, so it can be chosen in the
        // type popup.
        Activity ask = openReport(R.id.fragment_report_company_llayout_warnQueryInfo, "超速报警");
        View root = ask.getWindow().getDecorView();
        // Querying before a type is chosen shows a toast and starts nothing.
        click(root, "查询");
        assertEquals("请先选择报警类型", ShadowToast.getTextOfLatestToast());

        ask.findViewById(R.id.activity_warn_query_info_txt_warnType).performClick();
        View popup = latestPopup();
        click(popup, "超速报警");
        click(popup, "完成");
        // Start date is the first of last month; minimum speed and duration are set to 0 so no
        // alarm is filtered out by them.
        pickFirstDayOfLastMonth(ask, R.id.activity_warn_query_info_txt_startTime);
        ((TextView) ask.findViewById(R.id.activity_warn_query_info_et_minSpeed)).setText("0");
        ((TextView) ask.findViewById(R.id.activity_warn_query_info_et_time)).setText("0");
        click(root, "查询");
        // The first result is discarded; querying again must still give a full intent.
        shadowOf(ask).getNextStartedActivity();
        click(root, "查询");      // again, as after coming back from the list
        Intent intent = shadowOf(ask).getNextStartedActivity();
        assertEquals("2", intent.getExtras().getString(ask.getString(R.string.bundle_warn_query_info_limit_key)));
        // Same computation as the picker: on 31 March, adding -1 month gives the last day of
        // February, and setting day 1 then gives 1 February, sent as "yyyy-MM-dd 00:00:00".
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()) + " 00:00:00",
                intent.getExtras().getString(ask.getString(R.string.bundle_car_work_startTime_key)));
        // Only the two cars with speeding alarms in that range are listed.
        String rows = rows(AppTestSupport.start(intent), R.id.activity_car_working_info_detail_list_content, 2).toString();
        assertTrue(rows, rows.contains("粤B23456|超速报警") && rows.contains("粤B12345|超速报警"));
    }

    @Test
    public void warnReportChartsAlarmsPerCarAndClearsForAnEmptyRange() throws Exception {
        // Speeding is added to the defaults, so the chart counts alarms of every selected type.
        Activity report = openReport(R.id.fragment_report_company_llayout_warnReport, "超速报警");
        final BarChart chart = report.findViewById(R.id.activity_warm_report_chart);
        AppTestSupport.waitUntil(() -> chart.getData() != null);
        BarData data = chart.getData();
        // the default types (fatigue 10 among them) and speeding (2): 粤B23456, 粤B12345, 粤B45678 in yesterday..today
        assertEquals(3, data.getXValCount());
        // Data set 0 holds the alarm counts per car and data set 1 the handled counts; each is
        // summed over its entries.
        assertEquals(3f, sum(data.getDataSetByIndex(0).getYVals()), 0f);      // alarms
        assertEquals(1f, sum(data.getDataSetByIndex(1).getYVals()), 0f);      // handled

        // Start and end both set to the first of last month give a range with no alarms.
        pickFirstDayOfLastMonth(report, R.id.activity_warn_report_txt_startTime);
        pickFirstDayOfLastMonth(report, R.id.activity_warn_report_txt_endTime);
        report.findViewById(R.id.activity_warn_report_img_refresh).performClick();
        // An empty result clears the chart's data rather than leaving the last bars.
        AppTestSupport.waitUntil(() -> chart.getData() == null);
        assertEquals("报警数据为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logs in as the agent user and opens the main screen (its first start stores the app's default
     * alarm types), picks the given alarm types too in Settings, then opens the Company tab and the
     * given report row.
     */
    private Activity openReport(int rowId, String... alarmTypes) throws Exception {
        // A fresh server and login per report, since tearDown closes the previous session.
        AppTestSupport.server();
        AppTestSupport.logIn("13800000001");
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        final TabHost tabs = main.findViewById(android.R.id.tabhost);
        AppTestSupport.waitUntil(() -> tabs.getTabWidget().getTabCount() == 5);
        if (alarmTypes.length > 0) {
            // Settings is opened only after MainActivity has sent the refresh_all_data broadcast,
            // and settle lets pending work finish, so the default types already exist when the
            // type screen reads them.
            AppTestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.zalnolor.CarManagementCommon.action.refresh_all_data".equals(i.getAction())));
            AppTestSupport.settle();
            Activity settings = AppTestSupport.open(SettingsActivity.class, null);
            settings.findViewById(R.id.activity_settings_txt_car_alterType).performClick();
            Activity types = AppTestSupport.start(shadowOf(settings).getNextStartedActivity());
            final ViewGroup tags = types.findViewById(R.id.activity_alter_type_flowlayout);
            AppTestSupport.waitUntil(() -> selected(tags) == 5);      // the app's defaults are shown as chosen
            for (String type : alarmTypes) {
                // Each click toggles a tag, so a type that is already a default would be
                // unselected instead.
                click(tags, type);
            }
            AppTestSupport.settle();
        }
        // Tab 3 is the Company tab; idling the main looper runs the posted tab change, so the
        // report rows exist before the click.
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(rowId).performClick();
        return AppTestSupport.start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Counts the tags whose views are currently selected.
     */
    private static int selected(ViewGroup tags) {
        int n = 0;
        for (int i = 0; i < tags.getChildCount(); i++) {
            n += tags.getChildAt(i).isSelected() ? 1 : 0;
        }
        return n;
    }

    /**
     * Adds up the y value of each bar; an empty list gives 0.
     */
    private static float sum(List<BarEntry> entries) {
        float sum = 0;
        for (BarEntry e : entries) {
            sum += e.getVal();
        }
        return sum;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the report list holds the given number of rows and returns the texts each row shows. */
    private static List<String> rows(Activity a, int listId, int count) throws Exception {
        // PullToRefreshListView adds header and footer views to the adapter, so they are left out
        // of both the awaited count and the loop.
        final ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        AppTestSupport.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == count);
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            StringBuilder texts = new StringBuilder();
            // getView with a null convertView builds a new row view for each position.
            collect(adapter.getView(i, null, list), texts);
            rows.add(texts.toString());
        }
        return rows;
    }

    /**
     * Walks the row depth-first and appends each value text followed by '|'; for a row showing
     * "车牌：", "粤B12345" and "35", the result is "粤B12345|35|".
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && !((TextView) v).getText().toString().endsWith("：")) {      // values, not labels
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the view out (so lists create their rows) and clicks the first view showing the text. */
    private static void click(View root, String text) {
        // Without a layout, lists create no rows and isShown cannot pass, so each click first lays
        // the whole tree out at 480 by 800.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View v = find(root, text);
        // Fails the test at once with the missing text, rather than with a NullPointerException.
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
        // Advances the main looper by 600 ms of virtual time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));   // past the click debounce
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the given text;
     * hidden views are passed over, and null is returned when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View latestPopup() {
        // The popup must still be showing; its content view is where the choices are clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Taps a date field, goes back one month in the picker and taps day 1. */
    private static void pickFirstDayOfLastMonth(Activity a, int fieldId) {
        a.findViewById(fieldId).performClick();
        // The date field opens a dialog; "<" steps the picker back a month and "1" picks the first
        // day.
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        click(root, "<");
        click(root, "1");
    }
}
