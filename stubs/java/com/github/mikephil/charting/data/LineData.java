/* Stand-in for MPAndroidChart 2.2.x's LineData (not served on Maven Central): written from the app's
   callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Line chart data: x labels and one or more line data sets.
 */
public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<String> xVals, ILineDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
