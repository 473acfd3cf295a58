package transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.R;

/**
 * Kind 4: the download panel of the charging preview has faded out, so it and the delete button
 * are taken off the screen, as when the video was already cached.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final ChargingLiveActivity activity;
    public final int kind;

    public AnimationEndListener(ChargingLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        activity.findViewById(R.id.fab_delete).setVisibility(View.GONE);
    }
}
