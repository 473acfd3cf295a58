/*
 * Animator listener for one RelativeLayout, whose action depends on an integer type. Types 0, 1, 4
 * and 5 hide the layout when the animation ends. Types 2, 3, 6 and 7 make it visible at zero alpha
 * when the animation starts. Any other value runs only the default callbacks.
 */
package app.listeners2;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

public final class RelativeLayoutAnimListener extends AnimatorListenerAdapter {

    /**
     * Only the group a value falls into matters; for example 4 behaves exactly like 0, and 7
     * exactly like 2.
     */
    public final int animationType;
    public final RelativeLayout target;

    public RelativeLayoutAnimListener(RelativeLayout relativeLayout, int i) {
        this.animationType = i;
        this.target = relativeLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (animationType) {
            case 0:
                super.onAnimationEnd(animator);
                // GONE also releases the layout's space in its parent, unlike INVISIBLE.
                this.target.setVisibility(View.GONE);
                return;
            case 1:
                super.onAnimationEnd(animator);
                this.target.setVisibility(View.GONE);
                return;
            case 4:
                super.onAnimationEnd(animator);
                this.target.setVisibility(View.GONE);
                return;
            case 5:
                super.onAnimationEnd(animator);
                this.target.setVisibility(View.GONE);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (animationType) {
            case 2:
                super.onAnimationStart(animator);
                this.target.setVisibility(View.VISIBLE);
                // Alpha is set to 0 as the view turns visible, so it does not show at its previous
                // alpha before the animation changes it.
                this.target.setAlpha(0.0f);
                return;
            case 3:
                super.onAnimationStart(animator);
                this.target.setVisibility(View.VISIBLE);
                this.target.setAlpha(0.0f);
                return;
            case 6:
                super.onAnimationStart(animator);
                this.target.setVisibility(View.VISIBLE);
                this.target.setAlpha(0.0f);
                return;
            case 7:
                super.onAnimationStart(animator);
                this.target.setVisibility(View.VISIBLE);
                this.target.setAlpha(0.0f);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
