package com.zalnolor.baseproject.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点击输入框以外的区域时隐藏软键盘
 */
public class HideSoftInputHelperTool {

    /**
     * Called from dispatchTouchEvent. On a touch down outside the focused EditText the soft
     * keyboard is hidden; the event itself is not consumed.
     */
    public static void hide(Activity activity, MotionEvent ev) {
        // Only the down event is handled, so a move or up in the same gesture does not hide the
        // keyboard again.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // instanceof is false for null, so nothing happens when no view has focus.
        if (focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            // Raw screen coordinates are checked against the field's global visible rect. A touch
            // inside the field keeps the keyboard open.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
    }
}
