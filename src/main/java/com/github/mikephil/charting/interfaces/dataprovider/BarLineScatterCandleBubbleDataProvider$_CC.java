/*
 * Returns whatever chart data the given provider reports by passing the request back to that
 * provider.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

// Holds the default method body of BarLineScatterCandleBubbleDataProvider.
public final class BarLineScatterCandleBubbleDataProvider$_CC {

    public static ChartData $default$getData(BarLineScatterCandleBubbleDataProvider barLineScatterCandleBubbleDataProvider) {
        // The provider's getData result, including null, is returned unchanged.
        return barLineScatterCandleBubbleDataProvider.getData();
    }
}
