/*
 * Fades a map Marker by driving its "alpha" property with an ObjectAnimator, which finds the
 * setter by that name. The setters only store settings; startAnimation builds a fresh animator
 * from them and hooks up the listener, and start plays it. So start does nothing before
 * startAnimation or after cancel, and settings changed after startAnimation take effect only on
 * the next startAnimation.
 */
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;

public class AlphaAnimator extends BaseAnimator {

    /**
     * Passed unchanged to ObjectAnimator.ofFloat: a single value is the end value, and two or more
     * are points passed through in order, e.g. 1f, 0f runs from 1 down to 0.
     */
    private float[] values;
    private Animator animator = null;
    private long duration = 0;
    private Interpolator interpolator = null;
    private Animation.AnimationListener listener = null;
    private int repeatMode = ValueAnimator.RESTART;
    private int repeatCount = 0;

    public AlphaAnimator(float... values) {
        this.values = values;
    }

    /**
     * 设置动画播放的重复次数 ValueAnimator.INFINITE 代表无限循环
     * @param count 必须为大于0或者ValueAnimator.INFINITE
     */
    @Override
    public void setRepeatCount(int count) {
        // A count of 0, or any negative other than INFINITE (-1), is ignored and the old count is
        // kept; a count of 3 plays 4 runs in all.
        if (count > 0 || count == ValueAnimator.INFINITE) {
            repeatCount = count;
        }
    }

    /**
     * 设置动画播放循环的模式
     * @param mode 使用值参考ValueAnimator.RESTART与ValueAnimator.REVERSE
     * 分别代表顺序循环或正倒序循环。
     */
    @Override
    public void setRepeatMode(int mode) {
        repeatMode = mode;
    }

    @Override
    public void setPlayMode(int playMode) {

    }

    @Override
    public void setDuration(long duration) {
        // Negative input is clamped, e.g. -500 becomes 0.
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
    public void setTypeEvaluator(TypeEvaluator evaluator) {

    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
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
     * Reads the listener field only when a callback fires, so a listener set after startAnimation
     * is still used, and a null listener is skipped.
     */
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
     * Each call builds a new animator from the current fields; with no interpolator given,
     * ObjectAnimator keeps its default.
     */
    ObjectAnimator createAnimator(final Marker marker) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(marker, "alpha",
                values);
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
}
