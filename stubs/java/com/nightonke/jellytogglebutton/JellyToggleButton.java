/*
 * Stand-in for JellyToggleButton (com.nightonke.jellytogglebutton, not served on Maven Central),
 * written from the app's callers (ExpandCodeActivity, CarMonitoringTimeActivity,
 * BindServerIPActivity, SubscribeCarMonitoringActivity). It is a CompoundButton, so a click
 * toggles isChecked() before the click listener runs. It draws a rounded track in the left/right
 * background colour with the thumb on the left (unchecked, left thumb colour and left text) or on
 * the right (checked, right thumb colour and right text). No jelly animation: the Jelly type is
 * only kept. Text sizes are taken as sp.
 */
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

public class JellyToggleButton extends CompoundButton {
    private int leftThumbColor = Color.GRAY;
    private int rightThumbColor = Color.GRAY;
    private int leftBackgroundColor = Color.LTGRAY;
    private int rightBackgroundColor = Color.LTGRAY;
    private String leftText = "";
    private String rightText = "";
    private int leftTextSize = 14;
    private int rightTextSize = 14;
    private JellyTypes.Jelly jelly;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public JellyToggleButton(Context context) {
        this(context, null);
    }

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setClickable(true);
    }

    public void setLeftThumbColor(int color) {
        leftThumbColor = color;
        invalidate();
    }

    public void setRightThumbColor(int color) {
        rightThumbColor = color;
        invalidate();
    }

    public void setLeftText(String text) {
        leftText = text;
        invalidate();
    }

    public void setRightText(String text) {
        rightText = text;
        invalidate();
    }

    public void setLeftTextSize(int size) {
        leftTextSize = size;
        invalidate();
    }

    public void setRightTextSize(int size) {
        rightTextSize = size;
        invalidate();
    }

    public void setJelly(JellyTypes.Jelly jelly) {
        this.jelly = jelly;
    }

    public void setLeftBackgroundColor(int color) {
        leftBackgroundColor = color;
        invalidate();
    }

    public void setRightBackgroundColor(int color) {
        rightBackgroundColor = color;
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(72), widthMeasureSpec), resolveSize((int) dp(36), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean checked = isChecked();
        float w = getWidth(), h = getHeight();
        float stroke = dp(2);
        rect.set(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? rightBackgroundColor : leftBackgroundColor);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);

        float radius = h / 2 - stroke * 2;
        float cx = checked ? w - h / 2 : h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? rightThumbColor : leftThumbColor);
        canvas.drawCircle(cx, h / 2, radius, paint);

        String text = checked ? rightText : leftText;
        if (text != null && text.length() > 0) {
            paint.setColor(getCurrentTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    checked ? rightTextSize : leftTextSize, getResources().getDisplayMetrics()));
            float tx = checked ? (w - h) / 2 : w - (w - h) / 2;
            float ty = h / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, tx, ty, paint);
        }
    }
}
