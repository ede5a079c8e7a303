/* Stand-in for MPAndroidChart 2.2.x's LineDataSet (not served on Maven Central): written from the
   app's callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A data set drawn as a line: straight or cubic (with an intensity), a line width, and a circle
 * size for the points.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private boolean drawCubic = false;
    private float cubicIntensity = 0.2f;
    private float lineWidth = 1f;
    private float circleSize = 4f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawCubic(boolean enabled) {
        drawCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return drawCubic;
    }

    public void setCubicIntensity(float intensity) {
        // Stored as given here, while the library clamps the intensity to 0.05 to 1.
        cubicIntensity = intensity;
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    public float getCircleSize() {
        return circleSize;
    }
}
