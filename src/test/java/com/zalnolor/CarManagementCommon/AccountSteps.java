/*
 * Test helpers for account flows under Robolectric. They open activities from captured Intents,
 * tap and type into views, read text and SharedPreferences, and seed the FleetServer's JSON data
 * with users and WeChat authorization codes. Taps and opens first move app time forward through
 * AppTestSupport.run, so delayed messages and the tap debounce have passed. The WeChat helpers
 * build the SDK API with the server's app id and replay an authorization reply as an Intent, so
 * sign-in can be driven from a test.
 */
package com.zalnolor.CarManagementCommon;

import static com.zalnolor.CarManagementCommon.AppTestSupport.await;
import static com.zalnolor.CarManagementCommon.AppTestSupport.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.util.EncryptUtil;

import org.robolectric.RuntimeEnvironment;

import fleetserver.FleetServer;

/** Steps shared by the account and profile job tests: app time, screens, taps, and stand-in users. */
final class AccountSteps {

    private AccountSteps() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until the screen starts another one and returns its Intent. */
    static Intent awaitStarted(Activity activity) throws Exception {
        // A one-slot array lets the lambda keep the Intent it polled. getNextStartedActivity
        // removes each Intent from the shadow's queue, so the first non-null one is the one
        // returned.
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen an Intent names, as the system would. */
    static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = AppTestSupport.open(c, intent);
        // 200 ms of app time lets the new screen's first posted work run before the test touches
        // it.
        run(200);
        return activity;
    }

    static void tap(View view) throws InterruptedException {
        // 600 ms of app time passes first, more than the 500 ms debounce, so a tap right after an
        // earlier one is not ignored.
        run(600);
        view.performClick();
    }

    static void tap(Activity activity, int id) throws InterruptedException {
        tap(activity.findViewById(id));
    }

    /** Taps the view that shows this text (toolbar actions, list rows). */
    static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        tap(v);
    }

    static View find(View root, String text) {
        // Depth-first search where the first match wins. contentEquals compares the shown
        // CharSequence character by character, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        // The id may name a TextInputLayout wrapping the field or the EditText itself.
        EditText edit = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (EditText) v;
        edit.setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SharedPreferences sp(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** An account of the stand-in for one test only (password 123456, validate code 123456). */
    static void addUser(FleetServer server, int id, String phone, String openId, String nickName) {
        JsonObject u = new JsonObject();
        u.addProperty("UserID", id);
        u.addProperty("UserName", phone);
        // The stored password is the MD5 of 123456. An account with an empty phone gets an empty
        // password and no validate code.
        u.addProperty("Password", phone.isEmpty() ? "" : EncryptUtil.md5Encrypt("123456"));
        u.addProperty("NickName", nickName);
        u.addProperty("WXOpenID", openId);
        // WXNickName is filled only when an openId is given.
        u.addProperty("WXNickName", openId.isEmpty() ? "" : nickName);
        // Edits the server's shared data while holding the server's lock, so they cannot
        // interleave with other code that synchronizes on it.
        synchronized (server) {
            server.data().getAsJsonArray("Users").add(u);
            if (!phone.isEmpty()) {
                server.data().getAsJsonObject("ValidateCodes").addProperty(phone, "123456");
            }
        }
    }

    /** A WeChat authorization code the stand-in's WeChat sign-in knows (WXAuthCodes). */
    static void addWxCode(FleetServer server, String code, String openId, String nickName) {
        JsonObject c = new JsonObject();
        c.addProperty("Code", code);
        c.addProperty("OpenID", openId);
        c.addProperty("NickName", nickName);
        synchronized (server) {
            server.data().getAsJsonArray("WXAuthCodes").add(c);
        }
    }

    /** Registers the WeChat API the way LoadingActivity does once "GetWXInfo" answered. */
    static void registerWx(FleetServer server) {
        // Reads WXAppID from the App.WX entry of the server's data, creates the API with signature
        // checking on (the true argument), and stores it in the static TApplication.mWxApi.
        String appId = server.data().getAsJsonObject("App").getAsJsonObject("WX").get("WXAppID").getAsString();
        TApplication.mWxApi = WXAPIFactory.createWXAPI(app(), appId, true);
        TApplication.mWxApi.registerApp(appId);
    }

    /**
     * What the WeChat app sends back after the user allowed sign-in: a SendAuth.Resp in the SDK's
     * message Intent (MMessageActV2, token and checksum) addressed to this app's WXEntryActivity.
     */
    static Intent wxAuthorized(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity through the application context, which Robolectric only records.
        // The next started Intent of the application is therefore returned for the test to open.
        MMessageActV2.send(app(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
