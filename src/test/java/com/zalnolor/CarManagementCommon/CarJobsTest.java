/*
 * Robolectric tests that drive the car tab, the favourites screen and car search against the
 * FleetServer dataset. loggedIn() rebuilds the global TApplication state that login and the home
 * header would leave. carTab() opens MainActivity and forces the car pager to build its three
 * lists. rows(), row() and rowView() read CarThreadBean items back out of a list's adapter.
 * Replies arrive asynchronously, so each test polls with await, and tearDown ends the
 * AppTestSupport session after every test.
 */
package com.zalnolor.CarManagementCommon;

import static com.zalnolor.CarManagementCommon.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import android.widget.ListView;

import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.activities.CollectActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.NewSearchCarActivity2;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.NodeBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.car.CarOnlineFragment;
import com.zalnolor.CarManagementCommon.view.MySearchView;
import com.zalnolor.baseproject.config.ServerConfigs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fleetserver.FleetServer;

/** Car lists, favourites, search and company tree. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    /** The state login + HomeHeaderView leave: user from VerifyLoginNew, platform 1 parameters, GPS user "demo". */
    static FleetServer loggedIn() throws Exception {
        // The server must exist before logIn, because the login requests go to it.
        FleetServer server = AppTestSupport.server();
        AppTestSupport.logIn("13800000001");
        // The parameter call runs synchronously with platform "1", and its data is cast straight
        // to ParameterBean, so a reply of another type fails here with a ClassCastException.
        ParameterBean p = (ParameterBean) BindBiz.GetParameterForAndroid("1").getData();
        TApplication.parameterBean = p;
        TApplication.SpNewMobileServiceUrl = p.getSpNewMobileServiceUrl();
        TApplication.webSocketUrl = p.getVideoServerIP();
        ServerConfigs.SERVICE_URL_TYPE = 0;
        // Agent kind, platform password, limit and company come from the logged-in user's bound
        // GPS user; CompanyID is kept as text, so a company id of 10 becomes "10".
        GpsUserBean gps = TApplication.userInfoBean.getGpsUser();
        TApplication.agent_kind = gps.getGpsUserKind();
        TApplication.bind_gpsUserPassword = gps.getGpsUserPassWord();
        TApplication.Limit = gps.getGpsUserLimit();
        TApplication.CompanyID = String.valueOf(gps.getCompanyID());
        return server;
    }

    /**
     * Returns an empty list, instead of failing, while the list view or its adapter does not exist
     * yet, so await can keep polling. Items that are not CarThreadBean are skipped: an adapter
     * holding one header and three cars gives three rows.
     */
    private static List<CarThreadBean> rows(Activity activity, int listId) {
        PullToRefreshListView list = activity.findViewById(listId);
        ListAdapter a = list == null ? null : list.getRefreshableView().getAdapter();
        List<CarThreadBean> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof CarThreadBean) out.add((CarThreadBean) a.getItem(i));
        }
        return out;
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so one test's activities and login do not carry over into the
        // next.
        AppTestSupport.close();
    }

    /**
     * Opens the main screen, switches to the car tab and makes its online, offline and alarm lists
     * exist, then returns the activity.
     */
    private static MainActivity carTab() throws Exception {
        MainActivity main = AppTestSupport.open(MainActivity.class, null);
        final TabHost tabs = main.findViewById(android.R.id.tabhost);
        // HomeHeaderView verifies the platform account and MainActivity rebuilds the tabs (get_agent_king)
        await(() -> tabs.getTabWidget().getTabCount() == 5);
        // Index 1 is the car tab, the second of the five tabs.
        tabs.setCurrentTab(1);
        // the three lists register for the counts' answer when the pager first measures: do that before the answer can arrive
        main.getSupportFragmentManager().executePendingTransactions();
        // An exact 1000 by 1000 measure makes the pager lay out, which creates its pages; per the
        // comment above, they must be registered before the counts' reply arrives.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        main.findViewById(R.id.fragment_car_tab_vp_content).measure(size, size);
        return main;
    }

    /**
     * Returns the first car with that plate, or null so assertNotNull can report a missing car.
     */
    private static CarThreadBean row(List<CarThreadBean> rows, String mark) {
        for (CarThreadBean c : rows) if (c.getCarMark().equals(mark)) return c;
        return null;
    }

    /** The shown row of a car: the list's own view for it (the adapter's getView). */
    private static View rowView(MainActivity main, int listId, String mark) {
        // Unlike rows(), this assumes the list and its adapter exist. getView with a null
        // convertView builds a fresh row, so its visibility reflects that car's data alone.
        ListView list = ((PullToRefreshListView) main.findViewById(listId)).getRefreshableView();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof CarThreadBean && ((CarThreadBean) a.getItem(i)).getCarMark().equals(mark)) {
                return a.getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void carTabSplitsCarsOnlineOfflineAlarmAndBlocksUnpaidCar() throws Exception {
        // The dataset splits into 3 online, 3 offline and 1 alarm car; all three counts must hold
        // at once before the checks run.
        loggedIn();
        final MainActivity main = carTab();
        await(() -> rows(main, R.id.fragment_car_online_prl_content).size() == 3
                && rows(main, R.id.fragment_car_offline_prl_content).size() == 3
                && rows(main, R.id.fragment_car_alarm_prl_content).size() == 1);
        assertNotNull(row(rows(main, R.id.fragment_car_online_prl_content), "粤B45678"));
        assertNotNull(row(rows(main, R.id.fragment_car_offline_prl_content), "粤B67890"));
        assertEquals("粤B23456", rows(main, R.id.fragment_car_alarm_prl_content).get(0).getCarMark());
        // 粤B56789's service has expired (ServicePayFlag -1): only the blocked card with the contact button
        View blocked = rowView(main, R.id.fragment_car_offline_prl_content, "粤B56789");
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.item_car_online_cv_disabled).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.item_car_online_cv_enabled).getVisibility());
        // The contact button starts an activity with a tel: URI; the shadow records that intent
        // instead of dialling.
        blocked.findViewById(R.id.item_car_online_txt_contact).performClick();
        assertEquals("tel:4000000001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlineListPagesOnPullUpUntil888() throws Exception {
        // Ten copies of the first car are added, so the online list holds 3 + 10 = 13 cars: a
        // first page of 10, then a pull-up for the last 3.
        FleetServer server = loggedIn();
        JsonArray cars = server.data().getAsJsonArray("Cars");
        int before = cars.size();
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the original entry unchanged. Each copy gets its own CarID from 2000
            // to 2009 and its own plate, so the copies count as separate cars.
            JsonObject c = cars.get(0).getAsJsonObject().deepCopy();
            c.addProperty("CarID", 2000 + i);
            c.addProperty("CarMark", "粤C0000" + i);
            cars.add(c);
        }
        try {
            final MainActivity main = carTab();
            await(() -> rows(main, R.id.fragment_car_online_prl_content).size() == 10);
            PullToRefreshListView list = main.findViewById(R.id.fragment_car_online_prl_content);
            CarOnlineFragment online = null;
            // If several CarOnlineFragment instances exist, the last one wins; with none, online
            // stays null and the next call fails.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CarOnlineFragment) online = (CarOnlineFragment) f;
            }
            // The pull-up is triggered by calling the fragment's listener directly rather than by
            // a gesture.
            online.onPullUpToRefresh(list);
            await(() -> rows(main, R.id.fragment_car_online_prl_content).size() == 13);
            online.onPullUpToRefresh(list);
            // The second pull-up finds no further page, which the fragment reports with this
            // toast.
            await(() -> "在线车辆没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
            // The last request asked for page 3: pages 1 and 2 held the 13 cars, and page 3 came
            // back empty.
            assertEquals("3", server.requests("GetOnlineCMCarThreadPageListForAndroid").get(
                    server.requests("GetOnlineCMCarThreadPageListForAndroid").size() - 1).get("PageIndex"));
        } finally {
            while (cars.size() > before) cars.remove(before);
        }
    }

    @Test
    public void collectedCarShowsUnderFavourites() throws Exception {
        loggedIn();
        final MainActivity main = carTab();
        await(() -> rows(main, R.id.fragment_car_online_prl_content).size() == 3);
        // Ticking the collect box on the row marks 粤B12345 as a favourite; the favourites screen
        // opened next must list exactly that car.
        rowView(main, R.id.fragment_car_online_prl_content, "粤B12345").findViewById(R.id.item_car_online_cb_collect).performClick();
        // My → favourites
        final CollectActivity collect = AppTestSupport.open(CollectActivity.class, null);
        final ListView cars = collect.findViewById(R.id.activity_collect_viewCars);
        await(() -> cars.getAdapter().getCount() == 1);
        assertEquals("粤B12345", ((CarThreadBean) cars.getAdapter().getItem(0)).getCarMark());
    }

    @Test
    public void searchFindsCarByPlateAndInCompanyTree() throws Exception {
        FleetServer server = loggedIn();
        // Search opens on the company tree; typing in the box swaps the tree for a result list,
        // and clearing the box swaps back.
        final NewSearchCarActivity2 search = AppTestSupport.open(NewSearchCarActivity2.class, null);
        final ListView tree = search.findViewById(R.id.activity_search_car_level_list);
        // agent kind "2": the company tree, company 10 with its cars and the branch company 11
        await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 5);
        assertEquals(View.VISIBLE, tree.getVisibility());
        int branch = -1;
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            // branch keeps the index of the last node with that name; it stays -1 if the name is
            // missing.
            if (((NodeBean) tree.getAdapter().getItem(i)).getName().equals("示例物流集团一分公司")) branch = i;
        }
        // Clicking the branch node expands it in place: the count goes from 5 to 8, and its cars
        // follow it directly, so branch + 1 is its first car.
        tree.performItemClick(null, branch, branch);
        await(() -> tree.getAdapter().getCount() == 8);
        assertEquals("粤B45678", ((NodeBean) tree.getAdapter().getItem(branch + 1)).getName());

        MySearchView box = search.findViewById(R.id.activity_search_car_msv_condition);
        // "B234" matches only one plate, 粤B23456.
        box.setSearchText("B234");
        final PullToRefreshListView found = search.findViewById(R.id.activity_search_car_content);
        await(() -> found.getVisibility() == View.VISIBLE && rows(search, R.id.activity_search_car_content).size() == 1);
        assertEquals("粤B23456", rows(search, R.id.activity_search_car_content).get(0).getCarMark());
        // no search text: back to the company tree
        box.setSearchText("");
        assertEquals(View.VISIBLE, tree.getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        // the whole root company checked, then one car of the branch unchecked: the rest is sent by car id
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.id_treenode_check).performClick();
        tree.getAdapter().getView(branch + 1, null, tree).findViewById(R.id.id_treenode_check).performClick();
        // The count is read before the click, so get(sent) is the request this click causes.
        int sent = server.requests("GetCarListInfoByCompanyIDAndCarIDs").size();
        search.findViewById(R.id.activity_search_cars_btn).performClick();
        await(() -> server.requests("GetCarListInfoByCompanyIDAndCarIDs").size() > sent);
        Map<String, String> query = server.requests("GetCarListInfoByCompanyIDAndCarIDs").get(sent);
        assertEquals("", query.get("CompanyIDs"));
        // Five ids, each followed by a comma, remain once the unchecked car is left out.
        assertEquals("1001,1002,1003,1005,1006,", query.get("CarIDs"));
    }

    @Test
    public void unboundUserClearingSearchBoxKeepsSearchOpen() throws Exception {
        AppTestSupport.server();
        // The second phone number logs in as a user with no platform account bound.
        AppTestSupport.logIn("13800000002");
        // an unbound user has no agent kind
        TApplication.agent_kind = null;
        NewSearchCarActivity2 search = AppTestSupport.open(NewSearchCarActivity2.class, null);
        ((MySearchView) search.findViewById(R.id.activity_search_car_msv_condition)).setSearchText("");
        // settle lets pending work run, so a finish() posted by clearing the box would already
        // have taken effect.
        AppTestSupport.settle();
        assertFalse(search.isFinishing());
    }
}
