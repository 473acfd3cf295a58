/*
 * Handles the server's answer to a delete request from the detail screen: a confirmed delete shows
 * a toast and closes the screen, and an error shows the server's message.
 */
package common;

import android.widget.Toast;

import app.ads.adapter.ResponseCallback;

import hd.wallpaper.live.parallax.Activity.ThumbImageDetailActivity;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.IModelBase;

/**
 * Reply of the server delete from ThumbImageDetailActivity: when the server confirms, the screen
 * closes.
 */
public final class DeleteWallpaperCallback implements ResponseCallback {
    public final ThumbImageDetailActivity activity;

    public DeleteWallpaperCallback(ThumbImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IModel model) {
        // A reply arriving while the screen is closing is ignored.
        if (activity.isFinishing()) {
            return;
        }
        // A null model, another model type or a status that is not TRUE leaves the screen open
        // without a message.
        if (model instanceof IModelBase && Boolean.TRUE.equals(((IModelBase) model).getStatus())) {
            Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onError(String message) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
