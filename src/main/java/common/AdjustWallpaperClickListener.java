/*
 * Opens the wallpaper editor from the detail screen's sheet, handing it the current wallpaper's
 * large and small static image paths as the "url" and "url_small" extras.
 */
package common;

import android.content.Intent;
import android.view.View;

import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;

/**
 * "Adjust" in ThumbImageDetailActivity's sheet: closes the sheet and opens the editor with the
 * wallpaper's UHD and small images.
 */
public final class AdjustWallpaperClickListener implements View.OnClickListener {
    public final ThumbImageDetailActivity activity;

    public AdjustWallpaperClickListener(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed only when it exists; the editor opens either way.
        if (activity.bottomSheetDialog != null) {
            activity.bottomSheetDialog.dismiss();
        }
        Intent intent = new Intent(activity, EditWallpaperActivity.class);
        // activity.wallpaper must be set before a click.
        intent.putExtra("url", activity.wallpaper.getImg_path_uhd_static());
        intent.putExtra("url_small", activity.wallpaper.getImg_path_small_static());
        activity.startActivity(intent);
    }
}
