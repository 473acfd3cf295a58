package common;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;

/**
 * "Set as" sheet of ThumbImageDetailActivity: hands the UHD file to the system "Set as" chooser.
 */
public final class SetSystemDefaultClickListener implements View.OnClickListener {
    public final ThumbImageDetailActivity activity;

    public SetSystemDefaultClickListener(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadType = 3;
        activity.shareRequested = false;
        activity.pendingSetWallpaper = false;
        activity.handleSetAction();
    }
}
