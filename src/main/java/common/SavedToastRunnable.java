package common;

import android.text.TextUtils;

import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;

import utils.Tools;

/**
 * Runs right after ThumbImageDetailActivity's "saved" toast: the saved file is handed to the media
 * scanner, so it shows in the gallery.
 */
public final class SavedToastRunnable implements Runnable {
    public final ThumbImageDetailActivity activity;

    public SavedToastRunnable(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || TextUtils.isEmpty(activity.filePath)) {
            return;
        }
        Tools.scanFile(activity, activity.filePath);
    }
}
