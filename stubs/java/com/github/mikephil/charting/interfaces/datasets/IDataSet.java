/* Stand-in for MPAndroidChart 2.2.x's data set interface (not served on Maven Central): what
   ChartData needs from its data sets. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A labelled list of entries.
 */
public interface IDataSet<T extends Entry> {

    String getLabel();

    List<T> getYVals();

    int getEntryCount();

    float getYMin();

    float getYMax();
}
