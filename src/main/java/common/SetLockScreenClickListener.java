package common;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;

/**
 * "Set as" sheet of ThumbImageDetailActivity: sets the wallpaper on the lock screen (downloadType 1),
 * downloading the UHD file first when needed.
 */
public final class SetLockScreenClickListener implements View.OnClickListener {
    public final ThumbImageDetailActivity activity;

    public SetLockScreenClickListener(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadType = 1;
        activity.shareRequested = false;
        activity.pendingSetWallpaper = true;
        activity.handleSetAction();
    }
}
