/*
 * Stand-in for MaterialMenuDrawable (com.balysv.materialmenu, not served on Maven Central),
 * written from the app's caller (view/CustomToolbar). A 24dp Drawable that draws, in the given
 * colour and stroke, three lines (BURGER), a left arrow (ARROW), a cross (X) or a tick (CHECK).
 * animateIconState switches at once (no morph animation). setVisible(boolean) shows or hides the
 * icon; CustomToolbar calls this one-argument form.
 */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        private final int strokeWidth;

        Stroke(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconState iconState = IconState.BURGER;
    private boolean iconVisible = true;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.strokeWidth * density);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    public void animateIconState(IconState state) {
        setIconState(state);
    }

    public void setVisible(boolean visible) {
        iconVisible = visible;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (24 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!iconVisible) {
            return;
        }
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float left = b.exactCenterX() - size / 2 + size / 6;
        float right = b.exactCenterX() + size / 2 - size / 6;
        float top = b.exactCenterY() - size / 2 + size / 4;
        float bottom = b.exactCenterY() + size / 2 - size / 4;
        float cy = b.exactCenterY();
        switch (iconState) {
            case BURGER:
                canvas.drawLine(left, top, right, top, paint);
                canvas.drawLine(left, cy, right, cy, paint);
                canvas.drawLine(left, bottom, right, bottom, paint);
                break;
            case ARROW:
                canvas.drawLine(left, cy, right, cy, paint);
                canvas.drawLine(left, cy, left + (cy - top), top, paint);
                canvas.drawLine(left, cy, left + (cy - top), bottom, paint);
                break;
            case X:
                canvas.drawLine(left, top, right, bottom, paint);
                canvas.drawLine(left, bottom, right, top, paint);
                break;
            case CHECK:
                float midX = left + (right - left) / 3;
                canvas.drawLine(left, cy, midX, bottom, paint);
                canvas.drawLine(midX, bottom, right, top, paint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
