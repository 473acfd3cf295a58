/*
 * Listener for the detail screen's fade-in animation; its end callback only defers to the
 * adapter's empty default.
 */
package hd.wallpaper.live.parallax.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AlphaAnimationListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
