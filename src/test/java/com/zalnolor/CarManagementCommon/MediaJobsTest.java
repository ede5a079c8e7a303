/*
 * Exercises the media features (live and history video, snapshots, remote photos and photo
 * history) by logging in, opening MainActivity's Video tab or the car image screen, and driving
 * their views while CXPushService exchanges websocket messages with the FleetServer. Shared fields
 * hold the server, the main activity, the Video tab's root view and the service controller.
 * openVideoTab fills them, so openCar and more() must run after it. Results are read from
 * adapters, WebView shadows, toasts and the server's recorded requests, with websocket ones logged
 * under ws: names. Because replies arrive asynchronously, checks wait through
 * AppTestSupport.waitUntil or the wall-clock waitSeconds, and tests that change a car restore it
 * in finally.
 */
package com.zalnolor.CarManagementCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.activities.HistoryImagesActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.TakePhotoNowBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.VideoFragment;
import com.zalnolor.CarManagementCommon.service.CXPushService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import fleetserver.FleetServer;

/** Remote photos, live video, history video, snapshots, over the push websocket of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.close();
    }

    /**
     * Set by login(); tests read its request logs and its live data.
     */
    private FleetServer server;
    /**
     * Set only by openVideoTab; more() takes the next started activity from it.
     */
    private MainActivity main;
    /**
     * Root view of the Video tab fragment, where openCar, more() and the live-video checks find
     * their views.
     */
    private View video;
    /**
     * Null unless openVideoTab built the service, which is why stopPush checks before destroying
     * it.
     */
    private ServiceController<CXPushService> push;

    @After
    public void stopPush() {
        // Tests that never open the Video tab leave push null, so there is nothing to destroy.
        if (push != null) {
            push.destroy();
        }
    }

    @Test
    public void liveVideoHandsEachChannelsStreamToItsPlayer() throws Exception {
        openVideoTab();
        // Baseline, so the check below counts only commands sent for this car, two for its two
        // channels.
        int commands = server.requests("ws:DOWN_CMD_TO_TERMINAL_REQ").size();
        openCar("粤B12345");
        final RecyclerView players = video.findViewById(R.id.mRecycleView);
        AppTestSupport.waitUntil(() -> players.getAdapter().getItemCount() == 2);
        assertEquals(commands + 2, server.requests("ws:DOWN_CMD_TO_TERMINAL_REQ").size());      // one per channel
        assertEquals(19, server.requests("ws:DOWN_CMD_TO_TERMINAL_REQ").get(commands).size());   // the fields its header counts
        // The RecyclerView creates child views only once laid out, so layout(video) must come
        // before getChildCount.
        layout(video);
        String js = "";
        for (int i = 0; i < players.getChildCount(); i++) {
            WebView player = players.getChildAt(i).findViewById(R.id.videoPlayer);
            assertEquals("file:////android_asset/flv_player_http_live.html", shadowOf(player).getLastLoadedUrl());
            // Robolectric does not load the page, so onPageFinished is called by hand; the player
            // then evaluates the JavaScript checked below.
            shadowOf(player).getWebViewClient().onPageFinished(player, shadowOf(player).getLastLoadedUrl());      // the page is up
            // Collected across players so each channel's URL is found whichever player received
            // it; the assertion message shows the whole text on failure.
            js += shadowOf(player).getLastEvaluatedJavascript();
        }
        assertTrue(js, js.contains("https://media.example:20116/http_live/live?tag=car1001_ch1.flv")
                && js.contains("https://media.example:20116/http_live/live?tag=car1001_ch2.flv"));
    }

    @Test
    public void videoListTappedDuringPullDownReloadHoldsUp() throws Exception {
        openVideoTab();
        PullToRefreshListView pull = video.findViewById(R.id.fragment_video_contentList);
        final ListView cars = pull.getRefreshableView();
        AppTestSupport.waitUntil(() -> cars.getAdapter().getCount() > 2);
        ((VideoFragment) main.getSupportFragmentManager().findFragmentByTag("视频")).onPullDownToRefresh(pull);
        for (int i = 0; i < cars.getAdapter().getCount(); i++) {      // before the reload's reply: the rows the list offers
            // Only CarThreadBean items are tapped; rows holding other item types are skipped.
            if (cars.getAdapter().getItem(i) instanceof CarThreadBean) {
                cars.performItemClick(cars.getAdapter().getView(i, null, cars), i, i);
            }
        }
        openCar("粤B12345");
        final RecyclerView players = video.findViewById(R.id.mRecycleView);
        AppTestSupport.waitUntil(() -> players.getAdapter().getItemCount() == 2);
    }

    @Test
    public void liveVideoOfAnOfflineCarShowsTheFailure() throws Exception {
        JsonObject car = car("1002");
        // The original Flag is kept so the finally block can put it back for other tests.
        int flag = car.get("Flag").getAsInt();
        car.addProperty("Flag", 0);      // the terminal went offline
        try {
            openVideoTab();
            openCar("粤B23456");
            AppTestSupport.waitUntil(() -> "终端链路已断开".equals(ShadowToast.getTextOfLatestToast()));
            // An offline terminal adds no player, only the failure toast.
            assertEquals(0, ((RecyclerView) video.findViewById(R.id.mRecycleView)).getAdapter().getItemCount());
        } finally {
            car.addProperty("Flag", flag);
        }
    }

    @Test
    public void historyVideoListsTheRecordingsAndPlaysOne() throws Exception {
        // The range runs from yesterday at 00:00:00, so it includes yesterday's 14:00 recording.
        Activity list = historyVideoList("00:00:00");
        final ListView rows = list.findViewById(R.id.activity_history_video_contentList);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getCount() > 0);
        // Stays -1 when no row matches; if several match, the last one wins.
        int yesterday = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // texts() ends each TextView's text with '|', so "140000|" matches only a text that
            // ends in 140000.
            if (texts(rows.getAdapter().getView(i, null, rows)).contains("140000|")) {    // the {day-1} 14:00 recording
                yesterday = i;
            }
        }
        rows.performItemClick(rows.getAdapter().getView(yesterday, null, rows), yesterday, yesterday);
        // Starts the playback screen that the tapped row asked for.
        Activity play = AppTestSupport.start(shadowOf(list).getNextStartedActivity());
        final WebView player = play.findViewById(R.id.videoPlayer);
        AppTestSupport.waitUntil(() -> shadowOf(player).getLastEvaluatedJavascript() != null);
        assertTrue(shadowOf(player).getLastEvaluatedJavascript().contains(
                "https://media1.video-host.example:20116/http_live/live?tag=car1001_ch1_1400.flv"));
        // Covers every terminal command of the test, both the recording list query and the
        // playback request.
        for (java.util.Map<String, String> command : server.requests("ws:DOWN_CMD_TO_TERMINAL_REQ")) {
            assertEquals(19, command.size());      // list and playback requests: the fields their header counts
        }
    }

    @Test
    public void historyVideoOfAnEmptyRangeSaysSo() throws Exception {
        // null selects the one-day range in 2000, which holds no recordings, so only the
        // empty-result toast can follow.
        historyVideoList(null);
        AppTestSupport.waitUntil(() -> "获取数据为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void snapshotsListTheSavedPictures() throws Exception {
        openVideoTab();
        TakePhotoNowBean shot = new TakePhotoNowBean();
        shot.setCreateTime("2024-05-06 07:08:09");      // as the video player's snapshot button stores it
        shot.setPhotoUrl("/sdcard/CarManagementCommon/snapshot_1001_1.jpg");
        shot.setChlID("1");
        shot.setCarMark("粤B12345");
        // Written straight to the database, so the snapshot screen must list what is stored there.
        DataBaseUtils.insertTakePhotoInfo(Collections.singletonList(shot));
        Activity photos = more(R.id.view_more_video_function_txt_historyPic);
        final ListView rows = photos.findViewById(R.id.activity_take_photo_detail);
        AppTestSupport.waitUntil(() -> rows.getAdapter().getCount() == 1);
        // The row must show the creation time exactly as it was stored.
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("2024-05-06 07:08:09"));
    }

    @Test
    public void remotePhotoEndsWithThePhotoShown() throws Exception {
        Activity images = historyImages("1001");
        images.findViewById(R.id.fragment_photograph_btn).performClick();
        final TextView state = images.findViewById(R.id.fragment_photograph_state);
        // Needs both the success state and at least one photo fetch; the 20-second limit leaves
        // room for the 5-second poll.
        waitSeconds(() -> "状态：发送成功".equals(state.getText().toString())
                && server.requests("toGetPhotoForTaskForAndroid").size() > 0, 20);
        // A further 1000 ms of looper time before the image is tapped.
        idle(1000);
        images.findViewById(R.id.fragment_photograph_image).performClick();
        String url = shadowOf(images).getNextStartedActivity().getStringExtra("PostAdapter_Img_Url");
        // The URL must point at the local server with a year/month/day path and a name
        // photo_1001_0_<digits>.jpg; the message shows the actual URL.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/files/photos/\\d{4}/\\d\\d/\\d\\d/photo_1001_0_\\d+\\.jpg"));
    }

    @Test
    public void remotePhotoStoppedStaysStopped() throws Exception {
        Activity images = historyImages("1001");
        images.findViewById(R.id.fragment_photograph_btn).performClick();
        final TextView state = images.findViewById(R.id.fragment_photograph_state);
        waitSeconds(() -> "状态：正在拍照".equals(state.getText().toString()), 10);
        // Polls counted while the photo is being taken; none may follow the stop.
        int polls = server.requests("toGetCardToCmdTagFlag").size();
        idle(600);
        Thread.sleep(600);      // past the button's repeat guard
        images.findViewById(R.id.fragment_photograph_btn).performClick();      // 停止拍照
        long stopped = System.currentTimeMillis();
        // Waits 6 s of wall time, longer than the 5-second poll, and leaves early only if the
        // state changes; the 10-second limit never fires first.
        waitSeconds(() -> System.currentTimeMillis() - stopped > 6000 || !"状态：未发送".equals(state.getText().toString()), 10);
        assertEquals("状态：未发送", state.getText().toString());
        assertEquals(polls, server.requests("toGetCardToCmdTagFlag").size());      // the 5-second poll ended too
    }

    @Test
    public void remotePhotoOnPlatform1688IsListedUnderItsChannel() throws Exception {
        // Set here because the two-argument historyImages below does not call login().
        server = AppTestSupport.server();
        // The activity comes from AppTestSupport.onPlatform1688 for user 9402 instead of the usual
        // login.
        Activity images = historyImages(AppTestSupport.onPlatform1688(9402, "13800009402"), "1004");
        images.findViewById(R.id.fragment_photograph_btn).performClick();      // channel 1
        final TextView state = images.findViewById(R.id.fragment_photograph_state);
        waitSeconds(() -> "状态：发送成功".equals(state.getText().toString()), 20);
        images.findViewById(R.id.fragment_photograph_image).performClick();
        String shot = shadowOf(images).getNextStartedActivity().getStringExtra("PostAdapter_Img_Url");
        images.findViewById(R.id.fragment_history_image_time_btnToday).performClick();      // channel 1's photos
        Activity days = AppTestSupport.awaitScreen(images);
        layout(days.getWindow().getDecorView());
        RecyclerView posts = days.findViewById(R.id.activity_img_fill_post_list);
        ((ViewGroup) posts.getChildAt(0).findViewById(R.id.ngl_images)).getChildAt(0).performClick();      // the newest
        // The photo just taken must be the first image of the first post in today's channel 1
        // list.
        assertEquals(shot, shadowOf(days).getNextStartedActivity().getStringExtra("PostAdapter_Img_Url"));
    }

    @Test
    public void remotePhotoOfAnOfflineCarFails() throws Exception {
        // With car 1003's data as the server holds it, sending the photo command ends in the
        // failure state.
        Activity images = historyImages("1003");
        images.findViewById(R.id.fragment_photograph_btn).performClick();
        final TextView state = images.findViewById(R.id.fragment_photograph_state);
        AppTestSupport.waitUntil(() -> "状态：发送失败".equals(state.getText().toString()));
    }

    @Test
    public void photoHistoryShowsTheDataPhotosByDay() throws Exception {
        Activity images = historyImages("1001");
        images.findViewById(R.id.fragment_history_image_time_btnThreeDay).performClick();
        Activity days = AppTestSupport.awaitScreen(images);
        layout(days.getWindow().getDecorView());
        RecyclerView posts = days.findViewById(R.id.activity_img_fill_post_list);
        assertEquals(1, posts.getAdapter().getItemCount());      // yesterday's photo of channel 1
        ViewGroup grid = posts.getChildAt(0).findViewById(R.id.ngl_images);
        assertEquals(1, grid.getChildCount());
        // Tapping the single image opens the viewer with that photo's URL.
        grid.getChildAt(0).performClick();
        String url = shadowOf(days).getNextStartedActivity().getStringExtra("PostAdapter_Img_Url");
        assertTrue(url, url.endsWith("/photo_1001_1_a.jpg"));
    }

    // ------------------------------------------------------------------------------------------

    /** Logs in as 13800000001, opens the main screen and its Video tab, and starts the push service it asks for. */
    private void openVideoTab() throws Exception {
        // Also sets server, so the baseline counts below read the right request log.
        login();
        main = AppTestSupport.open(MainActivity.class, null);
        final TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Clicks tab index 2 only after all 5 tabs exist; the Video fragment is then found by its
        // tag.
        AppTestSupport.waitUntil(() -> tabs.getTabWidget().getTabCount() == 5);
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        // 100 ms of looper time lets the tab switch finish before the fragment is looked up.
        idle(100);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("视频");
        assertTrue(tab instanceof VideoFragment);
        video = tab.getView();
        // The tab asked for the push service, but Robolectric only records that request, so the
        // test builds the service from the recorded intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Baseline websocket login count; openVideoTab returns only after the service has sent a
        // new login.
        final int logins = server.requests("ws:UP_LOGIN_REQ").size();
        // startCommand is called with flags 0 and startId 1.
        push = Robolectric.buildService(CXPushService.class, service).create().startCommand(0, 1);
        AppTestSupport.waitUntil(() -> server.requests("ws:UP_LOGIN_REQ").size() > logins);
    }

    private void login() throws Exception {
        server = AppTestSupport.server();
        AppTestSupport.logIn("13800000001");
    }

    /** Taps the car in the Video tab's list. */
    private void openCar(String carMark) throws Exception {
        final ListView cars = ((PullToRefreshListView) video.findViewById(R.id.fragment_video_contentList)).getRefreshableView();
        // More than 2 rows are required before searching, the same wait the reload test uses.
        AppTestSupport.waitUntil(() -> cars.getAdapter().getCount() > 2);
        // Each row view is built from the adapter and matched on its texts; the first row
        // containing carMark is clicked.
        for (int i = 0; i < cars.getAdapter().getCount(); i++) {
            View row = cars.getAdapter().getView(i, null, cars);
            if (texts(row).contains(carMark)) {
                cars.performItemClick(row, i, i);
                idle(100);
                return;
            }
        }
        // Fails the test when no row shows the car.
        throw new AssertionError(carMark + " not listed");
    }

    /** Picks an entry of the Video tab's "more" menu and starts the screen it opens. */
    private Activity more(int itemId) throws Exception {
        ViewGroup bar = video.findViewById(R.id.fragment_video_Toolbar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();      // the toolbar's right icon: MoreVideoFunctionView
        // The menu is the latest popup window recorded for the application.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(itemId).performClick();
        idle(100);
        return AppTestSupport.start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Opens car 粤B12345 in the Video tab, then "more" → history video, picks channel 1, sets the
     * range from yesterday at the given time to now (or a range in 2000 when null) and searches.
     */
    private Activity historyVideoList(String yesterdayAt) throws Exception {
        openVideoTab();
        openCar("粤B12345");
        Activity select = more(R.id.view_more_video_function_txt_historyVideo);
        select.findViewById(R.id.activity_history_video_select_time_txt_channel).performClick();
        // First ListView found in the channel dialog's view tree.
        ListView channels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        channels.performItemClick(null, 0, 0);      // channel "1"
        idle(600);
        TextView begin = select.findViewById(R.id.activity_history_video_select_time_tv_beginTime);
        TextView end = select.findViewById(R.id.activity_history_video_select_time_tv_endTime);
        // null sets both ends; otherwise only the beginning is set and the end stays as the screen
        // filled it.
        if (yesterdayAt == null) {
            begin.setText("2000-01-01 00:00:00");
            end.setText("2000-01-02 00:00:00");
        } else {
            // One day back, then the date plus the given time, so 00:00:00 covers all of yesterday
            // and today so far.
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);
            begin.setText(new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + yesterdayAt);
        }
        idle(600);
        select.findViewById(R.id.activity_history_video_select_time_tv_search).performClick();
        return AppTestSupport.start(shadowOf(select).getNextStartedActivity());
    }

    /** Opens the car's image screen as the car map's "vista" button does (the car as the platform returns it). */
    private Activity historyImages(String carId) throws Exception {
        login();
        Activity main = AppTestSupport.open(MainActivity.class, null);
        // Waits until the service URL contains /Platform/1/, since the car lookup below goes to
        // that URL.
        AppTestSupport.waitUntil(() -> TApplication.SpNewMobileServiceUrl.contains("/Platform/1/"));
        return historyImages(main, carId);
    }

    private Activity historyImages(Activity main, String carId) throws Exception {
        // The car is fetched the same way the platform returns it, using the current user's GPS
        // user id; the cast expects a CarThreadBean in getData().
        CarThreadBean car = (CarThreadBean) CarBiz.GetCMCarThreadByCarIDAndGpsUserID(
                TApplication.userInfoBean.getGpsUserID(), carId, TApplication.SpNewMobileServiceUrl).getData();
        Intent intent = new Intent(main, HistoryImagesActivity.class)
                .putExtra(main.getString(R.string.intent_carThread_key), car);
        Activity images = AppTestSupport.start(intent);
        // Laid out so the image screen's views have a size before they are clicked.
        layout(images.getWindow().getDecorView());
        return images;
    }

    private JsonObject car(String id) throws Exception {
        // Returns the live JsonObject from the server's Cars array, so changes to it alter what
        // the server replies.
        for (com.google.gson.JsonElement e : AppTestSupport.server().data().getAsJsonArray("Cars")) {
            if (e.getAsJsonObject().get("CarID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no car " + id);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs whatever falls due, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Like waitUntil, for the photo poll that runs on a 5-second timer of its own. */
    private static void waitSeconds(java.util.concurrent.Callable<Boolean> condition, int seconds) throws Exception {
        // Computed in long: 20 seconds gives a deadline 20000 ms ahead.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each round moves both clocks, 50 ms of looper time for main-thread work and 50 ms of
            // real sleep for the photo poll's own timer.
            idle(50);
            Thread.sleep(50);
        }
    }

    private static void layout(View root) {
        // A fixed, exact 480 by 1600 size, so RecyclerViews and grids create their children.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /**
     * Depth-first search that checks the root first and returns the first view of the type, or
     * null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the texts of all TextViews depth-first, each followed by '|'; a row with texts A and B
     * gives "A|B|".
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
