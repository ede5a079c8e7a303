/* Stand-in for MPAndroidChart 2.2.x's ILineDataSet (not served on Maven Central): written from the
   app's callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn as a line.
 */
public interface ILineDataSet extends IDataSet<Entry> {
}
