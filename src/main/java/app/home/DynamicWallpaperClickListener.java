/*
 * Finishes the hosting activity with a result when a dynamic wallpaper is tapped. The row position
 * goes into the result Intent, and the wallpaper's image id is saved under the "ITEM_ID"
 * preference key. The adapter's context must be an Activity, and its preferences must already be
 * set by binding.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import prefs.AppPreferences;

import hd.wallpaper.live.parallax.Activity.DynamicWallActivity;
import hd.wallpaper.live.parallax.Model.DynamicWallpaper;

public final class DynamicWallpaperClickListener implements View.OnClickListener {
    public final int position;
    public final DynamicWallpaper wallpaper;
    public final DynamicWallpaperAdapter adapter;

    public DynamicWallpaperClickListener(DynamicWallpaperAdapter adapter, int position, DynamicWallpaper wallpaper) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.wallpaper = wallpaper;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        DynamicWallpaperAdapter adapter = this.adapter;
        Intent intent = new Intent(adapter.context, DynamicWallActivity.class);
        intent.putExtra("position", this.position);
        AppPreferences preferences = adapter.preferences;
        String imgId = this.wallpaper.getImgId();
        // apply() queues the write without waiting for it. The result that follows is -1,
        // RESULT_OK, with the intent carrying "position", and the activity then finishes.
        preferences.store.edit().putString("ITEM_ID", imgId).apply();
        ((Activity)adapter.context).setResult(-1, intent);
        ((Activity)adapter.context).finish();
    }
}
