// A small working stand-in for the FlycoAnimation library (com.flyco.animation): only the members this app calls.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected final AnimatorSet animatorSet = new AnimatorSet();

    /** Fills animatorSet with the animators for the given view. */
    protected abstract void setAnimation(View view);

    /** Plays this animation on the view; the listener (may be null) hears its end. */
    public void playOn(View view, Animator.AnimatorListener listener) {
        setAnimation(view);
        animatorSet.setDuration(200);
        if (listener != null)
            animatorSet.addListener(listener);
        animatorSet.start();
    }
}
