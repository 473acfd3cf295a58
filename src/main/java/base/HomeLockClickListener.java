package base;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.GalleryCropActivity;

/** "Set as" sheet of the gallery crop: Home and lock screens, flag 2. */
public final class HomeLockClickListener implements View.OnClickListener {
    public final GalleryCropActivity activity;

    public HomeLockClickListener(GalleryCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GalleryCropActivity.setAsWallpaper(activity, 2);
    }
}
