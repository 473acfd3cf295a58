package transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

import hd.wallpaper.live.parallax.R;

/**
 * End of a viewer's progress fade-out, once the download is done and the wallpaper shows. Kind 5
 * is LiveWallActivity, kind 6 ParallaxActivity: the progress panel, the header and the server
 * delete button are hidden (ParallaxActivity's tilt hint too), as when the file was already cached.
 */
public final class ActivityAnimatorListener extends AnimatorListenerAdapter {
    public final Activity activity;
    public final int kind;

    public ActivityAnimatorListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (activity.isFinishing()) {
            return;
        }
        try {
            activity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
            activity.findViewById(R.id.rl_header).setVisibility(View.GONE);
            activity.findViewById(R.id.fab_delete).setVisibility(View.GONE);
            if (kind == 6) {
                activity.findViewById(R.id.tView).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
