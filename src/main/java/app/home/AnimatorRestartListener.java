/*
 * Keeps the selected two-image row's entrance animation looping. When the fade-in that follows the
 * entrance ends, the stored entrance animator is started again after a one-second delay, unless
 * the owning ItemEntranceListener has recorded a cancel.
 */
package app.home;

import android.animation.Animator;

public final class AnimatorRestartListener implements Animator.AnimatorListener {
    public final ItemEntranceListener restartListener;
    public final Animator animator;

    public AnimatorRestartListener(ItemEntranceListener restartListener, Animator animator) {
        super();
        this.restartListener = restartListener;
        this.animator = animator;
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // setStartDelay stays set on the animator, so every later restart also waits 1000 ms.
        if(!this.restartListener.cancelled && this.animator != null) {
            this.animator.setStartDelay(1000L);
            this.animator.start();
        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
