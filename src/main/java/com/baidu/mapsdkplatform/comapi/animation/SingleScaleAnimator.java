/*
 * Stretches a Marker along one axis by animating "scaleX" or "scaleY" with an ObjectAnimator,
 * depending on the axis number. The setters record settings, startAnimation builds the animator
 * from them and attaches the listener relay, and start plays it. If the axis is neither 1 nor 2,
 * no animator is built: start does nothing, no callbacks fire, and SetAnimator leaves the child
 * out.
 */
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;

public class SingleScaleAnimator extends BaseAnimator {

    private float[] values;
    /**
     * Fixed at construction; only 1 and 2 select a property.
     */
    private int axis;
    private Animator animator = null;
    private long duration = 0;
    private Interpolator interpolator = null;
    private Animation.AnimationListener listener = null;
    private int repeatMode = ValueAnimator.RESTART;
    /**
     * Zero repeats by default, so one run.
     */
    private int repeatCount = 0;

    /**
     * @param axis 轴向,1 缩放X轴,2 缩放Y轴
     * @param values 缩放比例
     */
    public SingleScaleAnimator(int axis, float... values) {
        this.values = values;
        this.axis = axis;
    }

    /**
     * 设置动画播放的重复次数
     * @param count 必须大于0或者ValueAnimator.INFINITE
     */
    @Override
    public void setRepeatCount(int count) {
        // A count of 5 gives 6 runs. A count of 0 or below, other than INFINITE (-1), leaves the
        // previous count.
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
    public void setDuration(long duration) {
        // e.g. -1 is stored as 0.
        this.duration = duration < 0 ? 0 : duration;
    }

    @Override
    public void start() {
        // Returns quietly before startAnimation, after cancel, or when the axis matched neither
        // property.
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

    @Override
    public void setTypeEvaluator(TypeEvaluator evaluator) {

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
        // A null result from createAnimator leaves the field null, and attachListener then returns
        // at once.
        animator = createAnimator(marker);
        attachListener(animator);
    }

    @Override
    public void cancel() {
        // The field is cleared so a later start cannot replay a cancelled animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    ObjectAnimator createAnimator(final Marker marker) {
        ObjectAnimator animator = null;
        // e.g. axis 1 with values 1f, 3f stretches the X scale from 1 to 3; axis 2 uses the Y
        // scale.
        if (axis == 1) {
            animator = ObjectAnimator.ofFloat(marker, "scaleX",
                    values);
        } else if (axis == 2) {
            animator = ObjectAnimator.ofFloat(marker, "scaleY",
                    values);
        }
        // The settings are applied only when an axis matched and an animator was built.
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

    /**
     * Callbacks go to the listener present when they fire; with no listener they are dropped.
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
}
