/* Stand-in for Baidu Map SDK's ScaleAnimation (not served on Maven Central): written from the
   project's SetAnimator, which expects a ScaleAnimator in bdAnimation. */
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.ScaleAnimator;

/**
 * Scales a marker on both axes through the given factors.
 */
public class ScaleAnimation extends Animation {

    public ScaleAnimation(float... scale) {
        bdAnimation = new ScaleAnimator(scale);
    }
}
