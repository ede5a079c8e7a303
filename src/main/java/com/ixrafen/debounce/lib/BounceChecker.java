/*
 * Decides whether a repeated call under one key falls inside a time window, keeping the last
 * accepted time for each key in a map. checkView builds the key from class name, method name and
 * view id, then defers to checkAny. This returns false for a first or late call, recording its
 * time, and true for a call inside the window.
 */
package com.ixrafen.debounce.lib;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BounceChecker {
    private Map<String, Long> temp = new HashMap<>();

    public boolean checkView(String className, String methodName, View view, long duration) {
        String id = generateUniqueId(className, methodName, view);
        return checkAny(id, duration);
    }

    public boolean checkAny(String id, long duration) {
        boolean appear = true;

        if (!temp.containsKey(id)) {
            appear = false;
            temp.put(id, SystemClock.elapsedRealtime());
        } else {
            Long lastTime = temp.get(id);

            long nowTime = SystemClock.elapsedRealtime();
            // Example: duration 500, last accepted at 1000, now 1300: 300 < 500, so it returns
            // true and keeps 1000, since calls inside the window never extend it.
            boolean bounce = nowTime - lastTime < duration;

            if (bounce) {
                appear = true;
            } else {
                appear = false;
                temp.put(id, SystemClock.elapsedRealtime());
            }
        }

        return appear;
    }

    private static String generateUniqueId(String className, String methodName, View view) {
        return className + "|" +
                methodName + "|" +
                view.getId();
    }
}
