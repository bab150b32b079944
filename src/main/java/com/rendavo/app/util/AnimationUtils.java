/*
 * Hides or reveals a view with a 500 ms rotationX animation while fading it in step with the
 * angle. Alpha is computed from the animated angle, so the rotation and the fade always finish
 * together.
 */
package com.rendavo.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationUtils {
    private static final float angle=108f;
    /**
     * Fade-out runs the angle from 0 to 108 with alpha 1 - angle/108, so 54 degrees gives 0.5 and
     * 108 gives 0. Only a run that ends without being canceled sets the view GONE.
     */
    public static void rotateXFadeOut(final View view){
        view.clearAnimation();
        final   ObjectAnimator anim =
                ObjectAnimator.ofFloat(view, "rotationX", 0f,angle).setDuration(500);
        anim.setAutoCancel(true);
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = (float) animation.getAnimatedValue();
                view.setAlpha(1-animValue/angle);
            }
        });
        anim.start();
    }
    /**
     * Fade-in starts at -108, where alpha is 1 + -108/108 = 0, and returns to 0, where alpha is 1.
     * The view is made VISIBLE as soon as the animation starts.
     */
    public static void rotateXFadeIn(final View view){
        view.clearAnimation();
        final   ObjectAnimator anim =
                ObjectAnimator.ofFloat(view, "rotationX", -angle,0f).setDuration(500);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = (float) animation.getAnimatedValue();
                view.setAlpha(1+animValue/angle);
            }
        });
        anim.start();

    }
}
