/* Stand-in for Baidu Map SDK's AlphaAnimation (not served on Maven Central): written from the
   project's SetAnimator, which expects an AlphaAnimator in bdAnimation. */
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.AlphaAnimator;

/**
 * Fades a marker through the given alpha values.
 */
public class AlphaAnimation extends Animation {

    public AlphaAnimation(float... alpha) {
        bdAnimation = new AlphaAnimator(alpha);
    }
}
