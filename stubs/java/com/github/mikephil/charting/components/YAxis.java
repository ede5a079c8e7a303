/* Stand-in for MPAndroidChart 2.2.x's YAxis (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * A y axis (the chart has a left and a right one): an optional fixed minimum and the formatter
 * for its labels.
 */
public class YAxis extends AxisBase {

    private boolean customAxisMin = false;
    private float axisMinValue = 0f;
    private YAxisValueFormatter valueFormatter;

    public YAxis() {
    }

    /**
     * Fixes the bottom of the axis instead of taking it from the data.
     */
    public void setAxisMinValue(float min) {
        customAxisMin = true;
        axisMinValue = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    /**
     * A null is kept here, while the library falls back to a default formatter.
     */
    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
