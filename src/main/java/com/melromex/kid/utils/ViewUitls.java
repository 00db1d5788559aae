/*
 * Fades a view in or out over 400 ms by animating its alpha, and switches its visibility around
 * the animation.
 */
package com.melromex.kid.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 实现View淡入淡出的动画
 */
public class ViewUitls {
    public static void startAnimation(View view,int visibility){
        // Fade-out starts from full opacity and hides the view only when the animation ends, so it
        // stays visible while fading.
        if(visibility == View.GONE){
            view.setAlpha(1);
            view.animate().alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }else{
            // Any value other than GONE, including INVISIBLE, means fade in; the view is made
            // visible at alpha 0 first so the animation can be seen.
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1).setDuration(400).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * Same fades, but on fade-out the caller's listener takes the place of the built-in hiding
     * step, so the caller decides what happens when the view reaches alpha 0.
     */
    public static void startAnimation(View view, int visibility, Animator.AnimatorListener animatorListener){
        if(visibility == View.GONE){
            view.setAlpha(1);
            view.animate().alpha(0).setDuration(400).setListener(animatorListener);
        }else{
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1).setDuration(400).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
