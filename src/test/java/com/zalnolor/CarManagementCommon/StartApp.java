package com.zalnolor.CarManagementCommon;

import static com.zalnolor.CarManagementCommon.AppTestSupport.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalnolor.CarManagementCommon.activities.LoadingActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import fleetserver.FleetServer;

/**
 * Starts the app the way a phone would: the server stand-in on free ports, then TApplication and
 * LoadingActivity under Robolectric. It accepts the first-run agreement, follows the screens the app
 * opens by itself, pages through the guide, logs in as 13800000001 / 123456 and waits on the main
 * screen. The phone's network location is on: the user allows location when the main screen asks, and
 * the phone is in 深圳市, 广东省 (Robolectric's location and geocoder shadows), so the home page shows
 * that city's weather and that province's fuel prices. Each screen is saved under target/start/ as a
 * PNG plus the texts it shows.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File dir = new File("target/start");
    private int shot;

    @Test
    public void start() throws Exception {
        FleetServer server = AppTestSupport.server();
        System.out.println("server stand-in: " + server.serviceUrl());
        dir.mkdirs();
        // Turned on before any activity exists, so the network provider is already enabled
        // whenever the app first checks it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        save(activity, "loading");
        // Relies on LoadingActivity having shown the first-run agreement during setup; if it did
        // not, agreement is null and the next line throws.
        Dialog agreement = ShadowDialog.getLatestDialog();
        save(agreement.getWindow().getDecorView(), "agreement");
        agreement.findViewById(R.id.view_exam_dialog_txt_summit).performClick();

        // follow returns the same activity if nothing new starts within 15 s of app time, so the
        // class checks below decide what happens next.
        activity = follow(activity);
        // Compared by simple name because the guide and login screens are not imported here. The
        // limit of 10 taps ends the loop even if the guide never leaves.
        for (int page = 0; page < 10 && activity.getClass().getSimpleName().equals("GuideActivity"); page++) {
            save(activity, "guide");
            activity.findViewById(R.id.guid_vwp_lead).findViewById(R.id.guid_txt_login).performClick();
            run(1500);
            // If nothing started within the 1.5 s, activity stays the guide and the loop taps
            // again on the next pass.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        if (activity.getClass().getSimpleName().equals("LoginActivity")) {
            save(activity, "login");
            ((TextInputLayout) activity.findViewById(R.id.txt_input_userName)).getEditText().setText("13800000001");
            ((TextInputLayout) activity.findViewById(R.id.txt_input_password)).getEditText().setText("123456");
            ((CheckBox) activity.findViewById(R.id.activity_login_ck_select)).setChecked(true);
            activity.findViewById(R.id.login_btn_toLogin).performClick();
            activity = follow(activity);
        }
        if (activity instanceof MainActivity) {
            save(activity, "permission");
            AppTestSupport.allow(activity);
            AppTestSupport.locate(activity, "深圳市", "广东省");
        }
        // Five seconds of app time for the main screen to fill in before the last shot.
        run(5000);
        save(activity, "main");
        System.out.println("screens saved in " + dir.getAbsolutePath());
    }

    /** Idles the main looper for up to 15 s of app time until the activity starts another one. */
    private Activity follow(Activity activity) throws Exception {
        // 150 steps of 100 ms give at most 15 s of app time.
        for (int i = 0; i < 150; i++) {
            run(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Activity started = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Half a second for the new screen to settle before the caller looks at it.
                run(500);
                return started;
            }
        }
        return activity;
    }

    private void save(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name + "-" + activity.getClass().getSimpleName());
    }

    private void save(View view, String name) throws Exception {
        // Fixed 480x800 pixels. The view is measured and laid out by hand so that a dialog's decor
        // view or an activity not yet laid out still draws at that size.
        int w = 480, h = 800;
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter keeps files in the order they were taken, e.g. the first shot of
        // LoadingActivity becomes "01-loading-LoadingActivity".
        String base = String.format("%02d-%s", ++shot, name);
        try (FileOutputStream out = new FileOutputStream(new File(dir, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // UTF-8 so the Chinese texts on the screens are written intact.
        try (PrintWriter texts = new PrintWriter(new File(dir, base + ".txt"), "UTF-8")) {
            texts(view, texts);
        }
        System.out.println("saved " + base);
    }

    private void texts(View view, PrintWriter out) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are listed. Empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
