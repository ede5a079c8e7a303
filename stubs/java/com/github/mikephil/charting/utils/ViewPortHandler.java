/* Stand-in for MPAndroidChart 2.2.x's ViewPortHandler (not served on Maven Central): written from the
   app's callers. */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Holds the chart's zoom/drag matrix. The scale never goes below the minimum scales (1 until the
 * chart sets others).
 */
public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();
    private float minScaleX = 1f;
    private float minScaleY = 1f;

    public ViewPortHandler() {
    }

    /**
     * Takes newMatrix as the chart's matrix (raised to the minimum scales), writes the result back
     * into newMatrix and returns it; the chart is redrawn when invalidate is true.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        // Only the minimum scale is enforced here, while the library also limits maximum scale and
        // translation.
        limitScale();
        newMatrix.set(matrixTouch);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    public void setMinimumScaleX(float scale) {
        // Values below 1 are kept here, while the library raises them to 1.
        minScaleX = scale;
        limitScale();
    }

    public void setMinimumScaleY(float scale) {
        minScaleY = scale;
        limitScale();
    }

    public float getMinScaleX() {
        return minScaleX;
    }

    public float getMinScaleY() {
        return minScaleY;
    }

    public float getScaleX() {
        return value(Matrix.MSCALE_X);
    }

    public float getScaleY() {
        return value(Matrix.MSCALE_Y);
    }

    private void limitScale() {
        float[] values = new float[9];
        matrixTouch.getValues(values);
        values[Matrix.MSCALE_X] = Math.max(minScaleX, values[Matrix.MSCALE_X]);
        values[Matrix.MSCALE_Y] = Math.max(minScaleY, values[Matrix.MSCALE_Y]);
        matrixTouch.setValues(values);
    }

    private float value(int index) {
        float[] values = new float[9];
        matrixTouch.getValues(values);
        return values[index];
    }
}
