/*
 * Records a save-only request on the detail activity, then hands control to its handleSetAction.
 * All three fields are written before the call, so handleSetAction reads this tap's values and not
 * ones left by an earlier sheet button.
 */
package common;

import android.view.View;

import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;

/**
 * "Set as" sheet of ThumbImageDetailActivity: saves the UHD file only (downloadType 100).
 */
public final class SaveToGalleryClickListener implements View.OnClickListener {
    public final ThumbImageDetailActivity activity;

    public SaveToGalleryClickListener(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadType = 100;
        activity.shareRequested = false;
        activity.pendingSetWallpaper = true;
        activity.handleSetAction();
    }
}
