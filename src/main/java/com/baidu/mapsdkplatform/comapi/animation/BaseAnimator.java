/*
 * Contract that the single-property animators and SetAnimator implement, so callers can configure,
 * build and play an animation on a Marker without knowing its kind.
 */
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;

public abstract class BaseAnimator {

    public abstract void setDuration(long duration);

    public abstract void setPlayMode(int playMode);

    public abstract void setInterpolator(Interpolator interpolator);

    public abstract void setTypeEvaluator(TypeEvaluator evaluator);

    public abstract void setAnimationListener(Animation.AnimationListener listener);

    /**
     * Builds the platform animator for the marker; start plays it afterwards.
     */
    public abstract void startAnimation(Marker marker, Animation animation);

    public abstract void start();

    public abstract void cancel();

    public abstract void setRepeatCount(int count);

    public abstract void setRepeatMode(int mode);
}
