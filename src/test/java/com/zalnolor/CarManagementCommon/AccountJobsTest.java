/*
 * Drives account flows through real activities under Robolectric: the agreement dialog, the update
 * check, stored login, the guide pages, phone and WeChat login, registration, password reset and
 * phone binding. Each flow is judged by the activity it starts, its toasts and dialogs, and the
 * requests and data recorded by the FleetServer from AppTestSupport.server(). Helpers such as
 * start(), startWithUpdate() and login() commit flags or fill the form before the tap that sets
 * the flow going. Replies arrive asynchronously, so most checks go through awaitStarted or await.
 * Edits to the update data and the WX entry are undone in finally blocks.
 */
package com.zalnolor.CarManagementCommon;

import static com.zalnolor.CarManagementCommon.AccountSteps.*;
import static com.zalnolor.CarManagementCommon.AppTestSupport.await;
import static com.zalnolor.CarManagementCommon.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnolor.CarManagementCommon.activities.LoadingActivity;
import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.WxBingDingPhoneActivity;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.util.EncryptUtil;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import fleetserver.FleetServer;

/** Account jobs, through the app's screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Cleanup after every test is left to AppTestSupport.close().
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.close();
    }

    @Before
    public void loggedOut() {
        // Clears the static logged-in user before each test, so a later getUserID check can only
        // pass if the flow under test set it.
        TApplication.userInfoBean = null;
    }

    /** Starts the app after the agreement was accepted; guideSeen false means first run. */
    private LoadingActivity start(boolean guideSeen) throws Exception {
        AppTestSupport.server();
        // sp_isFirst false marks the agreement as accepted; cancellingAgreementClosesApp shows
        // that declining leaves this key unset or true.
        sp("sp_user_info").edit().putBoolean("sp_isFirst", false).commit();
        // The guide flag is stored inverted: sp_is_first true means the guide is still unseen, so
        // start(false) leads to the guide and start(true) skips it.
        sp("sp_version").edit().putBoolean("sp_is_first", !guideSeen).commit();
        // Opened only after both commits, so the screen reads the flags as set here.
        return AppTestSupport.open(LoadingActivity.class, null);
    }

    /**
     * Compares class names through the intent's component, so only explicit intents can be checked
     * this way.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Latest toast text, or null when none was shown; await conditions put the constant first
     * (constant.equals(toast())) so null simply reads as false.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // Agreement ----------------------------------------------------------------------------------

    @Test
    public void agreementLinksOpenAgreementAndPrivacyPages() throws Exception {
        // No flags are committed, so this is a first run and the agreement dialog is up at once.
        AppTestSupport.server();
        LoadingActivity loading = AppTestSupport.open(LoadingActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The privacy link is tapped on the dialog, but the started activity is read from the
        // loading screen beneath it.
        tap(dialog.findViewById(R.id.view_xieyi_dialog_txt_zhengce));
        Activity policy = open(shadowOf(loading).getNextStartedActivity());
        WebView web = policy.findViewById(R.id.activity_face_notice_webview);
        assertEquals("http://privacy.example:5511/Policy.html", shadowOf(web).getLastLoadedUrl());
        // The same dialog serves the second link without being reopened.
        tap(dialog.findViewById(R.id.view_xieyi_dialog_txt_xieyi));
        Activity agreement = open(shadowOf(loading).getNextStartedActivity());
        // The agreement page is recognised by its title text, while the privacy page is checked by
        // the URL its WebView loaded.
        assertTrue(find(agreement.getWindow().getDecorView(), "平台用户服务协议") != null);
    }

    @Test
    public void cancellingAgreementClosesApp() throws Exception {
        FleetServer server = AppTestSupport.server();
        // Counted before start, so the final check shows that declining the agreement sends no
        // SoftUpdate request at all.
        int before = server.requests("SoftUpdate").size();
        LoadingActivity loading = AppTestSupport.open(LoadingActivity.class, null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_exam_dialog_txt_cancle));
        assertTrue(loading.isFinishing());
        // Default true in the read means a key that was never written also passes: the acceptance
        // flag was not set to false.
        assertTrue(sp("sp_user_info").getBoolean("sp_isFirst", true));
        assertEquals(before, server.requests("SoftUpdate").size());
    }

    // Update check -------------------------------------------------------------------------------

    private LoadingActivity startWithUpdate(FleetServer server, boolean must) throws Exception {
        // Storage permission is granted before start so no permission request stands between the
        // update dialog and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These edits change the live server data: VersionCode 2 replaces the default 1 so an
        // update is offered, and MustUpdate chooses forced or optional.
        JsonObject update = server.data().getAsJsonObject("App").getAsJsonObject("Update");
        update.addProperty("VersionCode", 2);
        update.addProperty("MustUpdate", must);
        try {
            LoadingActivity loading = start(true);
            // Returns only once a dialog exists, so callers take ShadowDialog.getLatestDialog() as
            // the update dialog.
            await(() -> ShadowDialog.getLatestDialog() != null);
            return loading;
        } finally {
            update.addProperty("VersionCode", 1);
            update.addProperty("MustUpdate", false);
        }
    }

    @Test
    public void optionalUpdateCanBeSkipped() throws Exception {
        FleetServer server = AppTestSupport.server();
        LoadingActivity loading = startWithUpdate(server, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_update_dialog_btn_update).getVisibility());
        tap(dialog.findViewById(R.id.view_update_dialog_btn_skip));
        assertOpens(LoginActivity.class, awaitStarted(loading));
        // Skipping writes isOpen 1 under UpdateDialog; with no stored login the app then goes on
        // to the login screen.
        assertEquals(1, sp("UpdateDialog").getInt("isOpen", 0));
    }

    @Test
    public void forcedUpdateBlocksStartAndHandsTheDownloadToTheInstaller() throws Exception {
        FleetServer server = AppTestSupport.server();
        int wxInfo = server.requests("GetWXInfo").size();
        LoadingActivity loading = startWithUpdate(server, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After run(3000) the dialog must still show, with no GetWXInfo request and no activity
        // started: a forced update holds startup.
        run(3000);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_update_dialog_btn_skip).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_update_dialog_btn_cancle).getVisibility());
        assertEquals(wxInfo, server.requests("GetWXInfo").size());
        assertNull(shadowOf(loading).getNextStartedActivity());

        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);      // installing from this app is allowed
        tap(dialog.findViewById(R.id.view_update_dialog_btn_update));
        Intent install = awaitStarted(loading);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Length in the server's update entry is the size of the file it serves; the saved APK
        // must have exactly that many bytes.
        int length = server.data().getAsJsonObject("App").getAsJsonObject("Update").get("Length").getAsInt();
        // the file the installer is given (file_paths.xml: Download/ of the app's external files)
        File apk = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install.getData().getLastPathSegment());
        assertEquals(length, apk.length());
    }

    // Stored login -------------------------------------------------------------------------------

    @Test
    public void storedPhoneLoginGoesToMain() throws Exception {
        // A stored phone login is the number plus the MD5 of the password, the same form
        // phoneLoginOpensMain leaves behind.
        sp("sp_user_info").edit().putString("sp_user_name", "13800000001")
                .putString("sp_password", EncryptUtil.md5Encrypt("123456")).commit();
        File database = RuntimeEnvironment.getApplication().getDatabasePath("1");      // the user's database, kept from version 4
        database.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(database, null);
        // Three columns and version 4 make the app open an old schema, so its upgrade path must
        // run before the column check below.
        old.execSQL("create table CarSearchInfo(ID integer PRIMARY KEY autoincrement, CarID varchar, CarMark varchar)");
        old.setVersion(4);
        old.close();
        LoadingActivity loading = start(true);
        assertOpens(MainActivity.class, awaitStarted(loading));
        assertEquals(1, TApplication.userInfoBean.getUserID());
        // Reopened read-only after the app has finished with the file, only to inspect the
        // upgraded schema.
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertTrue(upgraded.rawQuery("select * from CarSearchInfo", null).getColumnIndex("carStatus") >= 0);      // a later version's column
        upgraded.close();
    }

    @Test
    public void storedWeChatOpenIdLoginGoesToMain() throws Exception {
        // Only a WeChat openid is stored; the server resolves it to user 2, the account
        // weChatLoginOpensMain reaches through wxcode_user2.
        sp("sp_user_info").edit().putString("sp_wx_openid", "oWXdemo0000000000000000002").commit();
        LoadingActivity loading = start(true);
        assertOpens(MainActivity.class, awaitStarted(loading));
        assertEquals(2, TApplication.userInfoBean.getUserID());
    }

    @Test
    public void refusedStoredLoginGoesToLoginScreen() throws Exception {
        // The stored MD5 belongs to a different password, so the automatic login is refused and
        // the server's message appears as a toast.
        sp("sp_user_info").edit().putString("sp_user_name", "13800000001")
                .putString("sp_password", EncryptUtil.md5Encrypt("changed")).commit();
        LoadingActivity loading = start(true);
        assertOpens(LoginActivity.class, awaitStarted(loading));
        assertEquals("账号或密码错误", toast());
    }

    @Test
    public void failedWeChatInfoGoesToLoginScreen() throws Exception {
        JsonObject app = AppTestSupport.server().data().getAsJsonObject("App");
        // Removing App.WX makes the WeChat info request fail; the element is added back in finally
        // so other tests get it.
        JsonElement wx = app.remove("WX");
        try {
            assertOpens(LoginActivity.class, awaitStarted(start(true)));
        } finally {
            app.add("WX", wx);
        }
    }

    // Guide --------------------------------------------------------------------------------------

    @Test
    public void guidePagesLeadToLogin() throws Exception {
        // The guide is still unseen here, so the first screen LoadingActivity starts is the guide.
        LoadingActivity loading = start(false);
        Activity guide = open(awaitStarted(loading));
        ViewPager pager = guide.findViewById(R.id.guid_vwp_lead);
        // Pages forward until the last page, with at most 10 taps so a pager that never advances
        // ends the loop instead of hanging.
        for (int i = 0; i < 10 && pager.getCurrentItem() < pager.getAdapter().getCount() - 1; i++) {
            tap(pager, "下一页");
        }
        tap(pager, "立即进入");
        assertOpens(LoginActivity.class, shadowOf(guide).getNextStartedActivity());
        // Leaving the guide writes sp_is_first false; default true in the read makes a missing key
        // fail.
        assertEquals(false, sp("sp_version").getBoolean("sp_is_first", true));
    }

    // Phone login --------------------------------------------------------------------------------

    private LoginActivity login(String phone, String password) throws Exception {
        AppTestSupport.server();
        // LoginActivity is opened directly, so no stored login or LoadingActivity step takes part.
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        type(login, R.id.txt_input_userName, phone);
        type(login, R.id.txt_input_password, password);
        ((android.widget.CheckBox) login.findViewById(R.id.activity_login_ck_select)).setChecked(true);
        tap(login, R.id.login_btn_toLogin);
        return login;
    }

    @Test
    public void phoneLoginOpensMain() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        assertOpens(MainActivity.class, awaitStarted(login));
        assertEquals(1, TApplication.userInfoBean.getUserID());
        // The password is saved as the MD5 of what was typed, the form storedPhoneLoginGoesToMain
        // seeds.
        assertEquals(EncryptUtil.md5Encrypt("123456"), sp("sp_user_info").getString("sp_password", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = login("13800000001", "654321");
        // The toast follows the server reply, so it is awaited rather than read right away.
        await(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginRefusesMissingOrBadInput() throws Exception {
        FleetServer server = AppTestSupport.server();
        // Baseline count, so the last check proves none of the three refused attempts reached
        // VerifyLoginNew.
        int before = server.requests("VerifyLoginNew").size();
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        TextInputLayout phone = login.findViewById(R.id.txt_input_userName);
        // Checks run in order: empty phone, then the five-digit 12345, then valid input with the
        // agreement unticked; each attempt stops at the first failing check.
        tap(login, R.id.login_btn_toLogin);
        assertEquals("请输入手机号", String.valueOf(phone.getError()));
        type(login, R.id.txt_input_userName, "12345");
        tap(login, R.id.login_btn_toLogin);
        assertEquals("请输入正确的手机号", String.valueOf(phone.getError()));
        type(login, R.id.txt_input_userName, "13800000001");
        type(login, R.id.txt_input_password, "123456");
        tap(login, R.id.login_btn_toLogin);
        assertEquals("请先勾选同意用户协议和隐私政策", toast());
        // Leaves 1000 ms for any stray request to appear before the count is compared.
        run(1000);
        assertEquals(before, server.requests("VerifyLoginNew").size());
    }

    // WeChat login -------------------------------------------------------------------------------

    @Test
    public void weChatLoginOpensMain() throws Exception {
        FleetServer server = AppTestSupport.server();
        registerWx(server);
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        tap(login, R.id.activity_login_wx);
        // With no WeChat client in Robolectric, the button only shows a toast; authorization is
        // then simulated by opening the intent from wxAuthorized.
        assertEquals("您还未安装微信客户端", toast());
        Activity entry = open(wxAuthorized("wxcode_user2"));
        assertOpens(MainActivity.class, awaitStarted(entry));
        assertEquals(2, TApplication.userInfoBean.getUserID());
        // The openid is saved for the next start, which is the key
        // storedWeChatOpenIdLoginGoesToMain seeds.
        assertEquals("oWXdemo0000000000000000002", sp("sp_user_info").getString("sp_wx_openid", ""));
    }

    // Register -----------------------------------------------------------------------------------

    private Activity register(String phone, String code) throws Exception {
        // Every registration uses password abc123 with the agreement box ticked;
        // registerThenLogsIn checks that the server received its MD5.
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        tap(login, R.id.login_tv_toRegister);
        Activity register = open(shadowOf(login).getNextStartedActivity());
        type(register, R.id.register_txtInput_userName, phone);
        type(register, R.id.register_txtInput_password, "abc123");
        type(register, R.id.register_txtInput_verificationCode, code);
        ((android.widget.CheckBox) register.findViewById(R.id.activity_register_ck_agree)).setChecked(true);
        tap(register, R.id.register_btn_toRegister);
        return register;
    }

    @Test
    public void registerThenLogsIn() throws Exception {
        FleetServer server = AppTestSupport.server();
        // Seeds the server's code for this number, so 246810 matches and registration succeeds.
        server.data().getAsJsonObject("ValidateCodes").addProperty("13800000013", "246810");
        Activity register = register("13800000013", "246810");
        assertOpens(MainActivity.class, awaitStarted(register));
        assertEquals("13800000013", TApplication.userInfoBean.getUserName());
        // RegisterCMUser parameters are recorded as string maps; the app must send the number, the
        // MD5 of the password and RoleID 5.
        assertTrue(server.requests("RegisterCMUser").stream().anyMatch(p -> "13800000013".equals(p.get("UserName"))
                && EncryptUtil.md5Encrypt("abc123").equals(p.get("Password")) && "5".equals(p.get("RoleID"))));
    }

    @Test
    public void registerWithWrongCodeShowsMessage() throws Exception {
        FleetServer server = AppTestSupport.server();
        Activity register = register("13800000014", "000000");
        await(() -> "验证码错误".equals(toast()));
        // The register button is enabled again after the refusal, so the user can retry.
        assertTrue(register.findViewById(R.id.register_btn_toRegister).isEnabled());
        assertNull(shadowOf(register).getNextStartedActivity());
        // No VerifyLoginNew for this number shows the app did not go on to log in after the failed
        // registration.
        assertTrue(server.requests("VerifyLoginNew").stream().noneMatch(p -> "13800000014".equals(p.get("UserName"))));
    }

    // Forgot password, bind phone ----------------------------------------------------------------

    @Test
    public void forgotPasswordSetsNewOneAndLogsIn() throws Exception {
        FleetServer server = AppTestSupport.server();
        // Account 9018 gets this phone, and any existing code is removed, so the wait below passes
        // only once the app asks for a new one.
        addUser(server, 9018, "13800000018", "", "");
        server.data().getAsJsonObject("ValidateCodes").remove("13800000018");
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        tap(login, R.id.activity_login_tvMissPassword);
        Activity modify = open(shadowOf(login).getNextStartedActivity());
        type(modify, R.id.activity_modify_password_txtInput_userName, "13800000018");
        type(modify, R.id.activity_modify_password_txtInput_password, "654321");
        tap(modify, R.id.activity_modify_password_getVerificationCode);
        // The code is read from the server's data, which is where the requested code lands.
        await(() -> server.data().getAsJsonObject("ValidateCodes").has("13800000018"));
        type(modify, R.id.ctivity_modify_password_verificationCode,
                server.data().getAsJsonObject("ValidateCodes").get("13800000018").getAsString());
        tap(modify, R.id.activity_modify_password_toModify);
        assertOpens(MainActivity.class, awaitStarted(modify));
        assertEquals(9018, TApplication.userInfoBean.getUserID());
        // The new password replaces the stored one as its MD5.
        assertEquals(EncryptUtil.md5Encrypt("654321"), sp("sp_user_info").getString("sp_password", ""));
    }

    // WeChat user binds a phone (WxBingDingPhoneActivity, prompted by MainActivity) --------------

    @Test
    public void weChatUserBindsPhone() throws Exception {
        FleetServer server = AppTestSupport.server();
        registerWx(server);
        addWxCode(server, "wxcode_bind_phone", "oWXtestBindPhone0000000023", "微信用户");
        // Marks the session as a WeChat login before the authorized entry opens.
        TApplication.isWXLogin = true;
        awaitStarted(open(wxAuthorized("wxcode_bind_phone")));
        // This WeChat-only account starts with an empty user name, which binding a phone fills in.
        assertEquals("", TApplication.userInfoBean.getUserName());
        // The bind screen is opened directly instead of through MainActivity's prompt.
        Activity bind = open(new Intent(app(), WxBingDingPhoneActivity.class));
        type(bind, R.id.activity_wx_txtInput_userName, "13800000023");
        tap(bind, R.id.activity_wx_getVerificationCode);
        await(() -> server.data().getAsJsonObject("ValidateCodes").has("13800000023"));
        type(bind, R.id.activity_wx_txtInput_verificationCode,
                server.data().getAsJsonObject("ValidateCodes").get("13800000023").getAsString());
        tap(bind, R.id.activity_wx_btn_toBind);
        // The bind screen finishing signals the reply was handled; userInfoBean must then carry
        // both the phone and the openid.
        await(bind::isFinishing);
        assertEquals("13800000023", TApplication.userInfoBean.getUserName());
        assertEquals("oWXtestBindPhone0000000023", TApplication.userInfoBean.getWXOpenID());
    }
}
