package base;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.GalleryCropActivity;

/** "Set as" sheet of the gallery crop: Lock screen, flag 1. */
public final class LockScreenClickListener implements View.OnClickListener {
    public final GalleryCropActivity activity;

    public LockScreenClickListener(GalleryCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GalleryCropActivity.setAsWallpaper(activity, 1);
    }
}
