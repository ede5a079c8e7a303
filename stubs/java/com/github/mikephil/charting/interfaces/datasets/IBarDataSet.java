/* Stand-in for MPAndroidChart 2.2.x's IBarDataSet (not served on Maven Central): written from the
   app's callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A data set of bars.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
