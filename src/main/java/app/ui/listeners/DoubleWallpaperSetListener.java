/*
 * Positive-button handler for setting a double wallpaper. It logs the Yes event, resets the
 * fragment's pageNumber to 0, marks the activity's pieProgress as not completed and starts
 * downloadImages for the index given at construction.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;

public final class DoubleWallpaperSetListener implements DialogInterface.OnClickListener {

    public final int index;
    public final DoubleWallpaperFragment fragment;

    public DoubleWallpaperSetListener(DoubleWallpaperFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.logEvent("Double Wallpaper Screen", "Set As", "Yes");
        DoubleWallpaperFragment fragment = this.fragment;
        // pageNumber is reset before the download starts, so downloadImages begins from page 0.
        fragment.pageNumber = 0;
        // pieProgress may be null, and the progress reset is then skipped while the download still
        // starts.
        if (fragment.homeActivity.pieProgress != null) {
            fragment.homeActivity.pieProgress.setCompleted(false);
        }

        fragment.downloadImages(this.index);

    }
}
