/* Stand-in for Baidu Map SDK's TransformationAnimator (not served on Maven Central), the one animator
   missing beside the project's own AlphaAnimator, RotateAnimator, ScaleAnimator, SingleScaleAnimator
   and SetAnimator in this package; written in their manner. */
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * Moves a Marker through LatLng positions with ObjectAnimator on its "position" property; by
 * default it goes in a straight line between neighbouring positions, and setTypeEvaluator can
 * replace that path.
 */
public class TransformationAnimator extends BaseAnimator {

    private LatLng[] values;
    private Animator animator = null;
    private long duration = 0;
    private Interpolator interpolator = null;
    private TypeEvaluator evaluator = null;
    private Animation.AnimationListener listener = null;
    private int repeatMode = ValueAnimator.RESTART;
    private int repeatCount = 0;

    public TransformationAnimator(LatLng... values) {
        this.values = values;
    }

    /**
     * @param count 必须大于0或者ValueAnimator.INFINITE
     */
    @Override
    public void setRepeatCount(int count) {
        // Zero and negative counts other than INFINITE are ignored and the previous value stays.
        if (count > 0 || count == ValueAnimator.INFINITE) {
            repeatCount = count;
        }
    }

    /**
     * @param mode ValueAnimator.RESTART或ValueAnimator.REVERSE
     */
    @Override
    public void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration < 0 ? 0 : duration;
    }

    @Override
    public void start() {
        if (animator == null) {
            return;
        }
        animator.start();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Used for the next animator built; null goes back to the straight-line path.
     */
    @Override
    public void setTypeEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public void setPlayMode(int playMode) {

    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void startAnimation(Marker marker, Animation animation) {
        animator = createAnimator(marker);
        attachListener(animator);
    }

    @Override
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Package-private so SetAnimator can compose it; the returned animator has no listener
     * attached.
     */
    ObjectAnimator createAnimator(final Marker marker) {
        // "position" is resolved by reflection to Marker.setPosition(LatLng).
        ObjectAnimator animator = ObjectAnimator.ofObject(marker, "position",
                evaluator != null ? evaluator : new LatLngEvaluator(), (Object[]) values);
        if (animator != null) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(getRepeatMode());
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
        }
        return animator;
    }

    protected void attachListener(Animator animator) {
        if (animator == null) {
            return;
        }
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }
        });
    }

    /**
     * Straight line between two positions.
     */
    private static class LatLngEvaluator implements TypeEvaluator<LatLng> {
        @Override
        public LatLng evaluate(float fraction, LatLng start, LatLng end) {
            return new LatLng(start.latitude + (end.latitude - start.latitude) * fraction,
                    start.longitude + (end.longitude - start.longitude) * fraction);
        }
    }
}
