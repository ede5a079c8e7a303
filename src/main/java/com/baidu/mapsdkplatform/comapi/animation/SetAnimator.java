/*
 * Groups several marker animations into one AnimatorSet that runs them either together or one
 * after another. addAnimation collects the child Animation objects. startAnimation asks each
 * child's underlying animator for a new ObjectAnimator, applies the set-wide duration and
 * interpolator, picks the play order and attaches one listener to the whole set. start then plays
 * the set, and cancel stops and drops it.
 */
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.RotateAnimation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.animation.SingleScaleAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;

public class SetAnimator extends BaseAnimator {

    /**
     * Rebuilt on every startAnimation; null until the first call and again after cancel.
     */
    private Animator animatorSet = null;
    private long duration = 0;
    private Interpolator interpolator = null;
    private Animation.AnimationListener listener = null;
    /**
     * 0 plays the children together and 1 plays them in order. Any other value leaves the set with
     * no children.
     */
    private int playMode = 0;
    private ArrayList<Animation> animations = null;

    public SetAnimator() {
        animations = new ArrayList<Animation>();
    }

    @Override
    public void start() {
        if (animatorSet == null) {
            return;
        }
        animatorSet.start();
    }

    /**
     * Duplicates are found by contains, so adding an equal animation twice keeps a single entry.
     */
    public void addAnimation(Animation animation) {
        if (!animations.contains(animation)) {
            animations.add(animation);
        }
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration < 0 ? 0 : duration;
    }

    @Override
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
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
        this.playMode = playMode;
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Repeat settings are not applied to the set; each child keeps the repeat count and mode from
     * its own animator.
     */
    @Override
    public void setRepeatCount(int count){

    }

    @Override
    public void setRepeatMode(int mode){

    }

    @Override
    public void startAnimation(Marker marker, Animation animation) {
        // Children are built fresh from their current settings each time, so changes to a child
        // after this call need another startAnimation.
        animatorSet = new AnimatorSet();
        ArrayList<Animation> anims = animations;
        ArrayList<Animator> animators = new ArrayList<Animator>();
        animators.clear();
        for (int i = 0; i < anims.size(); i++) {
            Animation anim = anims.get(i);
            // Null entries are skipped, and so are children whose animator could not be built,
            // e.g. a single-axis scale with an axis other than 1 or 2.
            if (anim == null) {
                continue;
            }
            ObjectAnimator animator = createAnimator(marker, anim);
            if (animator != null) {
                animators.add(animator);
            }
        }
        // A nonzero duration is passed to AnimatorSet, which applies it to every child and
        // overrides their own durations; 0 leaves each child's duration as it is.
        if (duration != 0) {
            animatorSet.setDuration(duration);
        }
        // AnimatorSet passes the interpolator to every child, replacing their own.
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // With an empty list the set is left without children but still gets the listener.
        if (animators.size() != 0) {
            if (playMode == 0) {
                ((AnimatorSet)animatorSet).playTogether(animators);
            } else if (playMode == 1) {
                ((AnimatorSet)animatorSet).playSequentially(animators);
            }
        }
        // Only the set-level listener is attached; the child animators built here carry no
        // listener of their own.
        attachListener(animatorSet);
    }

    /**
     * Each child's bdAnimation must be the animator class matching its Animation type, or the cast
     * throws ClassCastException. Types that match no branch give null, which the caller skips.
     */
    private ObjectAnimator createAnimator(Marker marker, Animation animation) {
        ObjectAnimator objectAnimator = null;
        if (animation instanceof AlphaAnimation) {
            AlphaAnimator alphaAnimator = (AlphaAnimator)animation.bdAnimation;
            objectAnimator = alphaAnimator.createAnimator(marker);
        } else if (animation instanceof RotateAnimation) {
            RotateAnimator rotateAnimator = (RotateAnimator)animation.bdAnimation;
            objectAnimator = rotateAnimator.createAnimator(marker);
        } else if (animation instanceof Transformation) {
            TransformationAnimator transformationAnimator =
                    (TransformationAnimator)animation.bdAnimation;
            objectAnimator = transformationAnimator.createAnimator(marker);
        } else if (animation instanceof ScaleAnimation) {
            ScaleAnimator sAnimator = (ScaleAnimator)animation.bdAnimation;
            objectAnimator = sAnimator.createAnimator(marker);
        } else if (animation instanceof SingleScaleAnimation) {
            SingleScaleAnimator sAnimator = (SingleScaleAnimator) animation.bdAnimation;
            objectAnimator = sAnimator.createAnimator(marker);
        }
        return objectAnimator;
    }

    /**
     * Relays set-level callbacks to the listener stored when each callback fires.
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
