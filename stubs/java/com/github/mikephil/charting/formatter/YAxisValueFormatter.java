/* Stand-in for MPAndroidChart 2.2.x's YAxisValueFormatter (not served on Maven Central): written from
   the app's callers. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Turns a y-axis value into its label text.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
