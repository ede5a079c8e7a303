/*
 * TextInputLayout that keeps no color filter on its edit text's background. After every
 * drawable-state change and every setError call, the filter is cleared again, so error and focus
 * states do not leave a tint on the field's background.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.DrawableUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

//作用是用户输入错误时输入框的变化
public class MyTextInputLayout extends TextInputLayout {
    public MyTextInputLayout(Context context) {
        super(context);
    }

    public MyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        recoverEditTextBackGround();
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        recoverEditTextBackGround();
    }


    private void recoverEditTextBackGround() {
        if (getEditText() == null) return;
        Drawable background = getEditText().getBackground();
        if (background == null) return;
        // Mutates first when allowed, so clearing the filter does not touch other views sharing
        // the drawable's state; a missing edit text or background is skipped.
        if (DrawableUtils.canSafelyMutateDrawable(background)) {
            background = background.mutate();
        }
        DrawableCompat.clearColorFilter(background);
    }
}
