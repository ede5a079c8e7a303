/*
 * Stand-in for lib_zxing's CaptureActivity (com.uuzuche.lib_zxing.activity, not served on Maven
 * Central), written from the app's caller (BindActivity.onActivityResult). The real activity scans
 * a QR code with the camera; this stand-in has no camera scanner. It finishes at once with the
 * result contract BindActivity reads: extras "result_type" 1 and "result_string" = the text given
 * to it in the intent extra "scan_text" (so a test can supply a scan), otherwise "result_type" 2
 * (decode failed). Needs a manifest entry like any activity.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String EXTRA_SCAN_TEXT = "scan_text";
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        Intent result = new Intent();
        if (scanned != null) {
            result.putExtra(RESULT_TYPE, RESULT_SUCCESS);
            result.putExtra(RESULT_STRING, scanned);
            setResult(RESULT_OK, result);
        } else {
            result.putExtra(RESULT_TYPE, RESULT_FAILED);
            result.putExtra(RESULT_STRING, "");
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
