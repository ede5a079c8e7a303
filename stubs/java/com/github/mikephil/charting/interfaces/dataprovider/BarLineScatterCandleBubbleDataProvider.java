/* Stand-in for MPAndroidChart 2.2.x's BarLineScatterCandleBubbleDataProvider (not served on Maven
   Central): the project's BarLineScatterCandleBubbleDataProvider$_CC calls getData on it. */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

/**
 * A chart that hands out its data.
 */
public interface BarLineScatterCandleBubbleDataProvider {

    ChartData getData();
}
