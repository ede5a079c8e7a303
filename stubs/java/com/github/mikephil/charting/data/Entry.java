/* Stand-in for MPAndroidChart 2.2.x's Entry (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.data;

/**
 * One y value at an x index (the position in the chart data's x-value list).
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        // The library writes "val (sum):" here.
        return "Entry, xIndex: " + xIndex + " val: " + val;
    }
}
