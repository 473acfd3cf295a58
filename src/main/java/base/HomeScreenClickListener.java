package base;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.GalleryCropActivity;

/** "Set as" sheet of the gallery crop: Home screen, flag 0. */
public final class HomeScreenClickListener implements View.OnClickListener {
    public final GalleryCropActivity activity;

    public HomeScreenClickListener(GalleryCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GalleryCropActivity.setAsWallpaper(activity, 0);
    }
}
