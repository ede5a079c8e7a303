/*
 * Stand-in for Toaster (com.hjq.toast.Toaster, not served on Maven Central), written from the
 * app's callers: init(Application) once in TApplication, then show/showLong with a text. It keeps
 * the Application and shows a plain android.widget.Toast.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class Toaster {
    private static Application sApplication;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * This stub builds the Toast on the calling thread, unlike Toaster, which posts to the main
     * thread; off a Looper thread this throws.
     */
    public static void show(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_LONG).show();
    }
}
