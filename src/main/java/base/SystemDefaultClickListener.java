package base;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.GalleryCropActivity;

/** "Set as" sheet of the gallery crop: The system's own "set as" (shares the cropped file), flag 3. */
public final class SystemDefaultClickListener implements View.OnClickListener {
    public final GalleryCropActivity activity;

    public SystemDefaultClickListener(GalleryCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GalleryCropActivity.setAsWallpaper(activity, 3);
    }
}
