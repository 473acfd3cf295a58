package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Fade listeners that need no end action. The kind tells the callers apart (1 tour text fade-in,
 * 2 charging buttons fade-in, 5 tutorial text fade-in); every kind only ends the animation.
 */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int kind;

    public AnimatorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
