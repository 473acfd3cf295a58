/*
 * Turns a tap on a wallpaper tile into a preview launch: the listener holds the kind, the adapter
 * whose context starts the activity, and the wallpaper whose image paths are tried one after
 * another.
 */
package action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.home.PhotoDetailAdapter;
import hd.wallpaper.live.parallax.Activity.ImagePreviewActivity;
import hd.wallpaper.live.parallax.Model.Wallpaper;

/**
 * Taps on a wallpaper tile of the viewer. Kind 1: the tile opens the full-screen preview
 * (ImagePreviewActivity) with the wallpaper's largest image as "path".
 */
public final class WallpaperActionListener implements View.OnClickListener {
    public final int kind;
    public final PhotoDetailAdapter adapter;
    public final Wallpaper wallpaper;

    public WallpaperActionListener(int kind, PhotoDetailAdapter adapter, Wallpaper wallpaper) {
        this.kind = kind;
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View view) {
        if (this.kind != 1) {
            return;
        }
        Context context = this.adapter.context;
        // Paths are tried in this order: UHD static, then small static, then thumbnail.
        // TextUtils.isEmpty treats null and "" alike, so a missing field falls through to the next
        // one.
        String path = this.wallpaper.getImg_path_uhd_static();
        if (TextUtils.isEmpty(path)) {
            path = this.wallpaper.getImg_path_small_static();
        }
        if (TextUtils.isEmpty(path)) {
            path = this.wallpaper.getImgPathThumbnail();
        }
        // With no context, or no path in any of the three fields, the tap is dropped rather than
        // opening a preview with nothing to show.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
