/* Stand-in for Baidu Map SDK's marker Animation (not served on Maven Central): written from the
   project's animator classes in com.baidu.mapsdkplatform.comapi.animation, which read bdAnimation. */
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.BaseAnimator;

/**
 * A marker animation; each subclass keeps its matching animator in bdAnimation (for example
 * AlphaAnimation holds an AlphaAnimator), which SetAnimator casts to.
 */
public abstract class Animation {

    public BaseAnimator bdAnimation;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
