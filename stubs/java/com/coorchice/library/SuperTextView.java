/*
 * Stand-in for SuperTextView (com.coorchice.library, not served on Maven Central), written from
 * the app's callers (AmapCarNowMapActivity, AmapCarsNowMapActivity). A TextView whose setSolid
 * fills the background with one colour and whose setDrawable keeps a drawable that is drawn
 * centred over the view.
 */
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    private final GradientDrawable solidBackground = new GradientDrawable();
    private Drawable drawable;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setSolid(int color) {
        solidBackground.setColor(color);
        setBackground(solidBackground);
        return this;
    }

    public SuperTextView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), getWidth()) : getWidth();
            int h = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), getHeight()) : getHeight();
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
    }
}
