/* Stand-in for Baidu Map SDK's RotateAnimation (not served on Maven Central): written from the
   project's SetAnimator, which expects a RotateAnimator in bdAnimation. */
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.RotateAnimator;

/**
 * Turns a marker through the given rotations, in degrees.
 */
public class RotateAnimation extends Animation {

    public RotateAnimation(float... rotate) {
        bdAnimation = new RotateAnimator(rotate);
    }
}
