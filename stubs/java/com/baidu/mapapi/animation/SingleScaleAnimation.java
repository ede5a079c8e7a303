/* Stand-in for Baidu Map SDK's SingleScaleAnimation (not served on Maven Central): written from the
   project's SetAnimator, which expects a SingleScaleAnimator in bdAnimation. */
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.SingleScaleAnimator;

/**
 * Scales a marker on one axis through the given factors.
 */
public class SingleScaleAnimation extends Animation {

    /**
     * @param axis 1 for the X axis, 2 for the Y axis, as SingleScaleAnimator takes it
     */
    public SingleScaleAnimation(int axis, float... scale) {
        bdAnimation = new SingleScaleAnimator(axis, scale);
    }
}
