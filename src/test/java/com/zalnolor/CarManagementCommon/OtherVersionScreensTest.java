/*
 * Robolectric tests cover screens and services that the running app never opens. One test starts
 * each of them by class name, with the extras it reads, and checks that it shows. The other walks
 * the compiled classes and checks that every concrete Activity and Service is declared to the
 * package manager. Before starting the screens, the first test logs in and waits for the main
 * screen's five tabs, so the application state those screens read is in place.
 */
package com.zalnolor.CarManagementCommon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TabHost;

import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Screens and services of other versions that nothing in the running app opens: each starts by Intent and shows. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.close();
    }

    /**
     * These screens start with no extras. The others below get the keys and values they read.
     */
    private static final String[] PLAIN = {"SearchCarActivity", "AmapCarsNowMapActivity", "HistoryVideoSearchCarActivity",
            "QueryWarnListActivity", "SendTTSActivity", "NewAmapCarLocusMapActivity", "OilCurveActivity",
            "AppStyleActivity", "AgreementActivity"};

    @Test
    public void eachScreenAndServiceStarts() throws Exception {
        Activity main = loggedIn();
        // The car record for 1001 is fetched straight through CarBiz with the logged-in user's id
        // and service URL, and cast from the result's data.
        CarThreadBean car = (CarThreadBean) CarBiz.GetCMCarThreadByCarIDAndGpsUserID(
                TApplication.userInfoBean.getGpsUserID(), "1001", TApplication.SpNewMobileServiceUrl).getData();
        TApplication.carThreadBean = car;      // as the car map screen leaves it
        List<Intent> intents = new ArrayList<>();
        for (String name : PLAIN) {
            intents.add(intent(name));
        }
        intents.add(intent("VideoActivity").putExtra(main.getString(R.string.intent_carThread_key), car));
        intents.add(intent("BindServerIPActivity").putExtra(main.getString(R.string.intent_carThread_key), car));
        intents.add(intent("VideoRecordPlayActivity").putExtra(main.getString(R.string.intent_terminalID_key), car.getTerminalID()));
        intents.add(intent("CarRiskTimeActivity").putExtra("carID", "1001").putExtra("TerminalID", car.getTerminalID())
                .putExtra("carMark", car.getCarMark()));
        intents.add(intent("CarRiskInfoActivity").putExtra("CarID", "1001").putExtra("TerminalID", car.getTerminalID())
                .putExtra("CarMark", car.getCarMark()).putExtra("BeginTime", "2024-05-06 00:00:00")
                .putExtra("EndTime", "2024-05-06 23:59:59"));
        intents.add(intent("CarRiskMultimediaActivity").putExtra("carMark", car.getCarMark()).putExtra("type", "1"));
        List<String> failed = new ArrayList<>();
        // Each start is wrapped in its own try, so one failing screen does not hide failures in
        // the rest. All of them are reported together in the assertion message.
        for (Intent intent : intents) {
            try {
                shows(AppTestSupport.start(intent));
            } catch (Throwable t) {
                failed.add(intent.getComponent().getShortClassName() + ": " + t);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());

        // navigation hands the stop position to the Baidu Map app and closes
        TApplication.stopLatLng = new LatLng(car.getLatitude(), car.getLongitude());
        AppTestSupport.start(intent("GPSNaviActivity"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()
                .startsWith("baidumap://map/navi?location=" + String.format("%f,%f", car.getLatitude(), car.getLongitude())));

        // the ADAS/DSM list shows the alarms the home screen stored; the detail gets a row's alarm as the list sends it
        Activity adas = AppTestSupport.start(intent("AdasAndDSMListActivity"));
        final ListView rows = ((PullToRefreshListView) adas.findViewById(R.id.activity_alarm_notification_detail_prl_content))
                .getRefreshableView();
        // Waits until the adapter holds more than its header and footer views, meaning at least
        // one alarm row has loaded.
        AppTestSupport.waitUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Adapter positions count header views first, so getHeaderViewsCount() is the position of
        // the first data row.
        shows(AppTestSupport.start(intent("AdasAndDSMDetailActivity").putExtra(main.getString(R.string.bundle_adas_and_dsm_key),
                (AdasAndDSMBean) rows.getAdapter().getItem(rows.getHeaderViewsCount()))));

        for (String name : new String[]{"GetDataService", "DemoCXPushService"}) {
            // asSubclass throws ClassCastException if the named class is not a Service.
            Class<? extends Service> c = Class.forName("com.zalnolor.CarManagementCommon.service." + name)
                    .asSubclass(Service.class);
            // Each service goes through create, a start with flags 0 and start id 1, and then
            // destroy.
            Robolectric.buildService(c).create().startCommand(0, 1).destroy();
        }
    }

    @Test
    public void everyScreenAndServiceIsDeclared() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> missing = new ArrayList<>();
        // A relative path, so this only finds classes when the test runs from the module root with
        // compiled classes under target/classes.
        Path classes = Paths.get("target/classes");
        try (Stream<Path> files = Files.walk(classes.resolve("com/zalnolor"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String file = classes.relativize(f).toString();
                // Skips resources and any class whose name has '$', meaning nested and anonymous
                // classes.
                if (!file.endsWith(".class") || file.contains("$")) {
                    continue;
                }
                // initialize=false loads each class without running its static initializers.
                Class<?> c = Class.forName(file.replace(".class", "").replace('/', '.'), false, getClass().getClassLoader());
                ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), c);
                try {
                    // Abstract classes cannot be declared components and are skipped. Classes that
                    // are neither Activity nor Service are never looked up.
                    if (Modifier.isAbstract(c.getModifiers())) {
                        continue;
                    } else if (Activity.class.isAssignableFrom(c)) {
                        pm.getActivityInfo(name, 0);
                    } else if (Service.class.isAssignableFrom(c)) {
                        pm.getServiceInfo(name, 0);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // The package manager does not know the class, so it is recorded as
                    // undeclared.
                    missing.add(c.getName());
                }
            }
        }
        assertTrue(missing.toString(), missing.isEmpty());
    }

    private static Intent intent(String screen) {
        // Builds an explicit intent from a simple name under the activities package, so a
        // misspelled name only fails when that screen is started.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.zalnolor.CarManagementCommon.activities." + screen);
    }

    private static void shows(Activity a) throws Exception {
        AppTestSupport.waitUntil(() -> true);
        // A screen that finishes itself while starting fails here, and its simple name becomes the
        // assertion message.
        assertTrue(a.getClass().getSimpleName(), a.getWindow().getDecorView().isShown() && !a.isFinishing());
    }

    /** Logs in as 13800000001 and lets the main screen fetch the platform parameters and agent data. */
    private static Activity loggedIn() throws Exception {
        AppTestSupport.server();
        AppTestSupport.logIn("13800000001");
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        final TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Five tabs mark the main screen as built before any other screen is started.
        AppTestSupport.waitUntil(() -> tabs.getTabWidget().getTabCount() == 5);
        return main;
    }
}
