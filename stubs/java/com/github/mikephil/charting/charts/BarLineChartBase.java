/* Stand-in for MPAndroidChart 2.2.x's BarLineChartBase (not served on Maven Central): written from the
   app's callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

/**
 * A chart with a grid and two y axes (left and right): borders, grid background colour, drag,
 * scale and pinch-zoom switches and minimum scales.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {

    private boolean drawBorders = false;
    /**
     * Starts at 0 here, while the library starts the grid background light grey.
     */
    private int gridBackgroundColor;
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return drawBorders;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public int getGridBackgroundColor() {
        return gridBackgroundColor;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /**
     * The chart cannot be zoomed out below these scales (1 is unzoomed).
     */
    public void setScaleMinima(float scaleX, float scaleY) {
        getViewPortHandler().setMinimumScaleX(scaleX);
        getViewPortHandler().setMinimumScaleY(scaleY);
    }
}
