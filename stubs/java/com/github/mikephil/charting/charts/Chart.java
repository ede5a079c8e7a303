/* Stand-in for MPAndroidChart 2.2.x's Chart (not served on Maven Central): written from the app's
   callers. It draws nothing; it holds what the app gives it and hands it back. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of all charts: the data, description texts, touch switch, legend, x axis, view port and
 * the last requested animation durations (0 when none).
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    private T data;
    private String description = "Description";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private int animationDurationX;
    private int animationDurationY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays out nothing here, while the library lays each child over the whole chart.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Text shown under the no-data message while the chart is empty.
     */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public String getNoDataTextDescription() {
        return noDataTextDescription;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * This only records the duration, while the library runs an animation over that time.
     */
    public void animateX(int durationMillis) {
        animationDurationX = durationMillis;
        invalidate();
    }

    public void animateY(int durationMillis) {
        animationDurationY = durationMillis;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animationDurationX = durationMillisX;
        animationDurationY = durationMillisY;
        invalidate();
    }

    public int getAnimationDurationX() {
        return animationDurationX;
    }

    public int getAnimationDurationY() {
        return animationDurationY;
    }

    /**
     * A null is stored here, while the library ignores null data and sets default value
     * formatters.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Drops the data, leaving the chart empty.
     */
    public void clear() {
        data = null;
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getYValCount() <= 0;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }
}
