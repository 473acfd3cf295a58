package common;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;

/**
 * "Set as" sheet of ThumbImageDetailActivity: sets the wallpaper on the home and lock screens (downloadType 2),
 * downloading the UHD file first when needed.
 */
public final class SetHomeAndLockClickListener implements View.OnClickListener {
    public final ThumbImageDetailActivity activity;

    public SetHomeAndLockClickListener(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadType = 2;
        activity.shareRequested = false;
        activity.pendingSetWallpaper = true;
        activity.handleSetAction();
    }
}
