/* Stand-in for MPAndroidChart 2.2.x's ChartData (not served on Maven Central): written from the app's
   callers and the project's BarLineScatterCandleBubbleDataProvider$_CC. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The x-value labels and the data sets of a chart, with the value range and entry count over all
 * sets. notifyDataChanged recomputes them after the entries have changed.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<String> xVals;
    private final List<T> dataSets;
    private float yMin;
    private float yMax;
    private int yValCount;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
        // Unlike the library, this never checks that the sets fit the x values, and null sets
        // throw.
        calcMinMax();
    }

    static <T> List<T> toList(T dataSet) {
        List<T> list = new ArrayList<>();
        list.add(dataSet);
        return list;
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    private void calcMinMax() {
        yValCount = 0;
        if (dataSets.isEmpty()) {
            yMin = 0f;
            yMax = 0f;
            return;
        }
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set instanceof DataSet) {
                ((DataSet<?>) set).calcMinMax();
            }
            yValCount += set.getEntryCount();
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public int getYValCount() {
        return yValCount;
    }
}
