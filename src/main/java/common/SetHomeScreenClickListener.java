package common;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;

/**
 * "Set as" sheet of ThumbImageDetailActivity: sets the wallpaper on the home screen (downloadType 0),
 * downloading the UHD file first when needed.
 */
public final class SetHomeScreenClickListener implements View.OnClickListener {
    public final ThumbImageDetailActivity activity;

    public SetHomeScreenClickListener(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadType = 0;
        activity.shareRequested = false;
        activity.pendingSetWallpaper = true;
        activity.handleSetAction();
    }
}
