/*
 * Starts LoadingActivity against a fresh FleetServer and checks that a first start shows the
 * agreement dialog. Accepting stores false under sp_isFirst in the sp_user_info preferences, after
 * which a SoftUpdate request reaches the server. The request count is taken before the activity
 * starts, so only a request caused by this run passes the wait.
 */
package com.zalnolor.CarManagementCommon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.zalnolor.CarManagementCommon.activities.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fleetserver.FleetServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void firstStartShowsAgreementAndAcceptingStoresIt() throws Exception {
        final FleetServer server = AppTestSupport.server();
        int before = server.requests("SoftUpdate").size();
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.view_exam_dialog_txt_summit).performClick();
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", Context.MODE_PRIVATE)
                .getBoolean("sp_isFirst", true));
        AppTestSupport.waitUntil(() -> server.requests("SoftUpdate").size() > before);
    }
}
