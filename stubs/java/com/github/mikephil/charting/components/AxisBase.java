/* Stand-in for MPAndroidChart 2.2.x's AxisBase (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.components;

/**
 * An axis; its grid lines are drawn until turned off.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;

    public AxisBase() {
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
