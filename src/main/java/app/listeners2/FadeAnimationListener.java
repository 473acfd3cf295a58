/*
 * Changes the tutorial's skip button when a fade animation ends: action 0 hides it and any other
 * action shows it. If the button is missing, nothing happens.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeAnimationListener extends AnimatorListenerAdapter {

    /**
     * owner gives access to the tutorial activity whose skipButton is changed, and action picks
     * hide (0) or show (anything else).
     */
    public FadeAnimationListener( WatchTutorialPageListener watchTutorialPageListener, int i) {

        this.action = i;

        this.owner = watchTutorialPageListener;

    }

    public final int action;

    public final WatchTutorialPageListener owner;

    @Override
    public final void onAnimationEnd( Animator animator) {

        if (this.action != 0) {

            View view = this.owner.activity.skipButton;


            if (view != null) {

                view.setVisibility(View.VISIBLE);

                return;

            }
            return;


        }
        View view = this.owner.activity.skipButton;

        if (view != null) {

            view.setVisibility(View.GONE);


        }
    }
}
