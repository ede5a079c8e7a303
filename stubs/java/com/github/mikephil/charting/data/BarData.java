/* Stand-in for MPAndroidChart 2.2.x's BarData (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bar chart data: x labels and one or more bar data sets (drawn side by side per x index).
 */
public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
