/* Stand-in for MPAndroidChart 2.2.x's BarEntry (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.data;

/**
 * The value of one bar.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
