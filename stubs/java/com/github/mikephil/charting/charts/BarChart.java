/* Stand-in for MPAndroidChart 2.2.x's BarChart (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * A bar chart; bar shadows are off until turned on.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }
}
