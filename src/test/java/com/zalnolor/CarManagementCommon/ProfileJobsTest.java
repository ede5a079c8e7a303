/*
 * Drives the profile and My-tab features through the app's own activities under Robolectric, and
 * checks both what the screens show and what the FleetServer stored or logged. Every test first
 * adds a user with its own id and phone (9031 to 9043) and logs in through LoginBiz, so
 * TApplication.userInfoBean holds that user before any screen opens. A screen that another screen
 * starts is opened from the intent recorded on the starter's shadow. Screens started for a result
 * hand that result back through receiveResult. Server effects are read from the stored JSON in
 * data(), while holding the server's monitor, and from the per-method request log in
 * requests(name).
 */
package com.zalnolor.CarManagementCommon;

import static com.zalnolor.CarManagementCommon.AccountSteps.*;
import static com.zalnolor.CarManagementCommon.AppTestSupport.await;
import static com.zalnolor.CarManagementCommon.AppTestSupport.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnolor.CarManagementCommon.biz.IdentityCardBiz;
import com.zalnolor.CarManagementCommon.activities.AccountActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.OfflineMapsActivity;
import com.zalnolor.CarManagementCommon.activities.SuggestionActivity;
import com.zalnolor.CarManagementCommon.activities.UpdateNickNameActivity;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.util.EncryptUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import fleetserver.FleetServer;

/** My tab and profile jobs, through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @After
    public void tearDown() throws Exception {
        // JUnit calls this after each test, also when the test failed, so AppTestSupport.close
        // runs once per test.
        AppTestSupport.close();
    }


    /** A fresh account of the stand-in, logged in the way LoginActivity does ("VerifyLoginNew"). */
    private FleetServer loggedIn(int id, String phone, String openId) throws Exception {
        // The account has to exist on the server before relogin asks for it; the server is
        // returned so the test can read its stored data and request log.
        FleetServer server = AppTestSupport.server();
        // The nickname is 用户 plus the id, so user 9031 starts as 用户9031. In these tests an empty
        // openId makes a phone-only account and a non-empty one gives the account WeChat as well.
        addUser(server, id, phone, openId, "用户" + id);
        relogin(phone);
        return server;
    }

    private static void relogin(String phone) {
        // Logs in with the MD5 of 123456, the password every login in this file uses, and stores
        // the returned data as TApplication.userInfoBean. Calling it again after an edit replaces
        // that object with what the server now returns, so a later check sees the saved value
        // rather than one kept only in memory.
        TApplication.userInfoBean = (UserInfoBean) LoginBiz.onLogin(phone, EncryptUtil.md5Encrypt("123456"),
                TApplication.telAndAppParamBean.toString()).getData();
    }

    private static JsonObject storedUser(FleetServer server, int id) {
        // Holds the server's monitor while scanning, as suggestionReachesServer does for
        // Suggestions. It returns the first entry with a matching UserID, or null, in which case
        // the caller's get throws a NullPointerException.
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("Users")) {
                if (e.getAsJsonObject().get("UserID").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static AccountActivity account() throws Exception {
        return open(new Intent(app(), AccountActivity.class));
    }

    private static String toast() {
        // The latest toast of any screen, so a check passes only if nothing else toasted after the
        // expected message.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The main screen after a login, on its last tab (My). */
    private static MainActivity myTab() throws Exception {
        MainActivity main = open(new Intent(app(), MainActivity.class));
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Index count - 1 is always the last tab, which is My; with four tabs that is index 3. The
        // tap goes through the framework TabHost that RealTabHost leaves in place, and run(500)
        // gives the fragment time to show before the caller reads its views.
        tap(tabs.getTabWidget().getChildTabViewAt(tabs.getTabWidget().getTabCount() - 1));
        run(500);
        return main;
    }

    // Profile ------------------------------------------------------------------------------------

    @Test
    public void nicknameChangeShowsOnMyAfterNewLogin() throws Exception {
        FleetServer server = loggedIn(9031, "13800000031", "");
        AccountActivity account = account();
        tap(account, R.id.activity_account_view_nickName);
        // Robolectric records started activities but does not launch them, so the edit screen is
        // opened from the intent AccountActivity recorded.
        Activity edit = open(shadowOf(account).getNextStartedActivity());
        type(edit, R.id.activity_update_nick_name_etNickName, "新昵称");
        tap(edit.getWindow().getDecorView(), "保存");
        // Waiting until the edit screen is finishing gives the save time to complete before the
        // checks below.
        await(edit::isFinishing);
        // The account screen must show the new name without being reopened, and the server's
        // stored user must hold it too.
        assertEquals("新昵称", text(account, R.id.activity_account_tv_nickName));
        assertEquals("新昵称", storedUser(server, 9031).get("NickName").getAsString());
        // After a fresh login, a newly opened MainActivity must show the saved name on the My tab.
        relogin("13800000031");
        assertEquals("新昵称", text(myTab(), R.id.fragment_my_tv_nickName));
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        FleetServer server = loggedIn(9039, "13800000039", "");
        // The log is counted before and compared after, not against zero, so requests already in
        // it do not affect the check.
        int before = server.requests("UpdateNickName").size();
        Activity edit = open(new Intent(app(), UpdateNickNameActivity.class));
        type(edit, R.id.activity_update_nick_name_etNickName, "");
        tap(edit.getWindow().getDecorView(), "保存");
        // The empty name must be refused on the phone with 请输入昵称, adding no UpdateNickName
        // request.
        run(500);
        assertEquals("请输入昵称", toast());
        assertEquals(before, server.requests("UpdateNickName").size());
    }

    private Activity submitIdCard(String number) throws Exception {
        // Points the identity-card check URL at the test server's IdentityCard path before the
        // screen opens. The edit screen is returned unfinished so each caller decides whether it
        // should close.
        IdentityCardBiz.IDENTITY_CARD_URL = AppTestSupport.server().baseUrl() + "IdentityCard";
        AccountActivity account = account();
        tap(account, R.id.activity_account_view_ID_Card);
        Activity edit = open(shadowOf(account).getNextStartedActivity());
        type(edit, R.id.activity_update_carId, number);
        tap(edit.getWindow().getDecorView(), "提交");
        return edit;
    }

    @Test
    public void validIdCardIsCheckedAndSaved() throws Exception {
        FleetServer server = loggedIn(9032, "13800000032", "");
        // The valid and the bad number differ only in their last character, X here and 1 below, so
        // that character alone decides the outcome.
        Activity edit = submitIdCard("11010519491231002X");
        await(edit::isFinishing);
        // Both the in-memory user and the server's stored UserIDCard must hold the number.
        assertEquals("11010519491231002X", TApplication.userInfoBean.getUserCardId());
        assertEquals("11010519491231002X", storedUser(server, 9032).get("UserIDCard").getAsString());
    }

    @Test
    public void badIdCardIsNotSaved() throws Exception {
        FleetServer server = loggedIn(9033, "13800000033", "");
        Activity edit = submitIdCard("110105194912310021");
        // After the refusal toast, another second of idling leaves time for a late SetUserIDCard
        // request to show up before the log is checked.
        await(() -> "身份证号码不合法".equals(toast()));
        run(1000);
        // Filtering on UserID 9033 keeps requests made for other users out of the check.
        assertTrue(server.requests("SetUserIDCard").stream().noneMatch(p -> "9033".equals(p.get("UserID"))));
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void industryChoiceIsSavedAndShown() throws Exception {
        FleetServer server = loggedIn(9034, "13800000034", "");
        AccountActivity account = account();
        tap(account, R.id.activity_account_view_industry);
        // The industry screen is started for a result, so the request is kept in order to hand
        // that result back later.
        ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        Activity industry = open(request.intent);
        // Waits until a view showing 工程机械 exists, since the list may not be filled when the screen
        // opens.
        await(() -> find(industry.getWindow().getDecorView(), "工程机械") != null);
        // The label's parent is the row, and the row's radio button selects the category.
        View row = (View) find(industry.getWindow().getDecorView(), "工程机械").getParent();
        tap(row.findViewById(R.id.rbt_industryCategroy));
        tap(industry.getWindow().getDecorView(), "保存");
        await(industry::isFinishing);
        // Robolectric does not deliver activity results by itself, so the industry screen's result
        // code and intent are passed back to AccountActivity here.
        shadowOf(account).receiveResult(request.intent, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
        assertEquals("工程机械", text(account, R.id.activity_account_tv_industry));
        // The server must store category id 2 for the chosen row.
        assertEquals(2, storedUser(server, 9034).get("IndustryCategoryID").getAsInt());
    }

    @Test
    public void cameraPhotoBecomesAvatar() throws Exception {
        FleetServer server = loggedIn(9035, "13800000035", "");
        // the app's files folder of this test's storage (FileConfigs keeps the first test's one)
        File temp = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app().getPackageName() + "/files/image/temp.jpg");
        // Creates the image folder so the file write below succeeds.
        temp.getParentFile().mkdirs();
        FileConfigs.PATH_IMAGE_TEMP = temp.getPath();
        AccountActivity account = account();
        tap(account, R.id.activity_account_view_headPortrait);
        // The avatar row opens a popup window, not an activity, so the chooser is taken from the
        // application shadow's latest popup.
        View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(chooser.findViewById(R.id.txt_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // FF D8 and FF D9 are the JPEG start and end markers, with three filler bytes between
        // them: seven bytes that can be compared exactly after the upload.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(new File(FileConfigs.PATH_IMAGE_TEMP).toPath(), photo);   // what the camera app saves
        // The camera result carries no data, so the photo can reach the app only through the file
        // written above.
        shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The app starts the crop action next, and its result is also sent back as OK with no
        // data.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Waiting until the avatar URL contains files/avatar_9035 keeps the request log from being
        // read before the upload was answered.
        await(() -> TApplication.userInfoBean.getAvatar().contains("files/avatar_9035"));
        // The last UpdateAvatar request, at index size - 1, is the one this test caused.
        Map<String, String> sent = server.requests("UpdateAvatar").get(server.requests("UpdateAvatar").size() - 1);
        // The base64 field must decode to exactly the seven bytes written as the camera photo.
        assertArrayEquals(photo, Base64.decode(sent.get("fileBase64Str"), Base64.DEFAULT));
        // The server stores the avatar with a {base} placeholder; replacing it with baseUrl must
        // give the URL the app holds.
        assertEquals(TApplication.userInfoBean.getAvatar(), storedUser(server, 9035).get("Avatar").getAsString()
                .replace("{base}", server.baseUrl()));
    }

    // Phone and WeChat binding -------------------------------------------------------------------

    @Test
    public void weChatUserUnbindsPhone() throws Exception {
        FleetServer server = loggedIn(9036, "13800000036", "oWXtestUnbindPhone00000036");
        AccountActivity account = account();
        tap(account, R.id.activity_account_tv_mobile);
        // Tapping the mobile number first asks for confirmation in a dialog, and confirming starts
        // the unbind screen.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity unbind = open(shadowOf(account).getNextStartedActivity());
        tap(unbind, R.id.activity_un_bind_phone_or_wx_getVerificationCode);
        // The code is typed only after a GetValidateCode request for this phone has reached the
        // server.
        await(() -> server.requests("GetValidateCode").stream().anyMatch(p -> "13800000036".equals(p.get("mobile"))));
        type(unbind, R.id.activity_un_bind_phone_or_wx_txtInput_verificationCode, "123456");
        tap(unbind, R.id.activity_un_bind_phone_or_wx_btn_toBind);
        await(unbind::isFinishing);
        // Gives the account screen a moment to refresh its mobile label after the unbind screen
        // closes.
        run(200);
        assertEquals("未绑定手机", text(account, R.id.activity_account_tv_mobile));
        // The stored UserName must be emptied and the sp_user_info preferences cleared.
        assertEquals("", storedUser(server, 9036).get("UserName").getAsString());
        assertTrue(sp("sp_user_info").getAll().isEmpty());
    }

    @Test
    public void phoneOnlyUserCannotUnbindPhone() throws Exception {
        loggedIn(9037, "13800000037", "");
        AccountActivity account = account();
        tap(account, R.id.activity_account_tv_mobile);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // With only a phone bound, confirming must end in the refusal toast and start no activity,
        // so getNextStartedActivity stays null.
        assertEquals("当前只绑定了手机号，不能解绑手机号", toast());
        assertEquals(null, shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void phoneUserBindsWeChat() throws Exception {
        FleetServer server = loggedIn(9038, "13800000038", "");
        // Prepares the server so that the code wxcode_bind_9038 resolves to the openId and
        // nickname this account should receive.
        registerWx(server);
        addWxCode(server, "wxcode_bind_9038", "oWXtestBindAccount00000038", "微信9038");
        AccountActivity account = account();
        tap(account, R.id.activity_account_tv_wxNickName);
        // Robolectric has no WeChat client installed, so the tap only shows the not-installed
        // toast.
        assertEquals("您还未安装微信客户端", toast());
        // The authorization result is opened directly from wxAuthorized with the prepared code,
        // and the entry screen finishes once it has bound the account.
        Activity entry = open(wxAuthorized("wxcode_bind_9038"));
        await(entry::isFinishing);
        assertEquals("oWXtestBindAccount00000038", TApplication.userInfoBean.getWXOpenID());
        assertEquals("oWXtestBindAccount00000038", storedUser(server, 9038).get("WXOpenID").getAsString());
    }

    // Suggestions --------------------------------------------------------------------------------

    @Test
    public void suggestionReachesServer() throws Exception {
        FleetServer server = loggedIn(9040, "13800000040", "");
        Activity suggestion = open(new Intent(app(), SuggestionActivity.class));
        type(suggestion, R.id.activity_suggestion_edt_content, "希望增加夜间模式");
        tap(suggestion.getWindow().getDecorView(), "提交");
        await(suggestion::isFinishing);
        // held is ORed over every stored suggestion, so any single entry with this user id and
        // text is enough.
        boolean held = false;
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("Suggestions")) {
                JsonObject s = e.getAsJsonObject();
                held |= "9040".equals(s.get("cmUserID").getAsString()) && "希望增加夜间模式".equals(s.get("content").getAsString());
            }
        }
        assertTrue(held);
    }

    @Test
    public void emptySuggestionIsRefused() throws Exception {
        FleetServer server = loggedIn(9041, "13800000041", "");
        // The same before-and-after count as in emptyNicknameIsRefused, here on AddSuggestion with
        // nothing typed.
        int before = server.requests("AddSuggestion").size();
        Activity suggestion = open(new Intent(app(), SuggestionActivity.class));
        tap(suggestion.getWindow().getDecorView(), "提交");
        run(500);
        assertEquals("请输入反馈内容", toast());
        assertEquals(before, server.requests("AddSuggestion").size());
    }

    // About us, offline maps ---------------------------------------------------------------------

    @Test
    public void aboutUsFromMyShowsAppAndVersion() throws Exception {
        loggedIn(9042, "13800000042", "");
        MainActivity main = myTab();
        tap(main, R.id.fragment_my_txt_about_us);
        Activity about = open(shadowOf(main).getNextStartedActivity());
        // The app name and the version text must match exactly.
        assertEquals("车辆管理", text(about, R.id.activity_about_us_txt_app_name));
        assertEquals("版本：1.0", text(about, R.id.activity_about_us_txt_version));
    }

    @Test
    public void offlineMapsFromMyOpensItsScreen() throws Exception {
        loggedIn(9043, "13800000043", "");
        MainActivity main = myTab();
        tap(main, R.id.fragment_my_txt_offline_maps_icon);
        // Only the class of the started screen is checked.
        assertEquals(OfflineMapsActivity.class, open(shadowOf(main).getNextStartedActivity()).getClass());
    }
}
