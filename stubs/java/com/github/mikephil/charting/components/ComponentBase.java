/* Stand-in for MPAndroidChart 2.2.x's ComponentBase (not served on Maven Central): written from the
   app's callers. */
package com.github.mikephil.charting.components;

/**
 * A part of a chart (axis or legend) that can be switched off and has a text size.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;

    public ComponentBase() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        // Stored as given here, while the library clamps the size to 6 to 24 dp and converts it to
        // pixels.
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
