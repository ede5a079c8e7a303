/* Stand-in for MPAndroidChart 2.2.x's Legend (not served on Maven Central): written from the app's
   callers, which only switch it off. */
package com.github.mikephil.charting.components;

/**
 * The chart's legend.
 */
public class Legend extends ComponentBase {

    public Legend() {
    }
}
