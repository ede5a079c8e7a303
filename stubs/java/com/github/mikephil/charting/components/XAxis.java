/* Stand-in for MPAndroidChart 2.2.x's XAxis (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.components;

/**
 * The x axis: where its labels go and how many labels to skip between two drawn ones (-1, the
 * initial value, lets the chart choose).
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelsToSkip = -1;

    public XAxis() {
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelsToSkip(int count) {
        // Stored as given here, while the library raises negative counts to zero.
        labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
