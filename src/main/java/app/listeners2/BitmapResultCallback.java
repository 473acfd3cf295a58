/*
 * Receives a bitmap loaded through Glide and hands it to one of two screens, chosen by mode. Mode
 * 0 feeds the edit screen, and any other value sets the blurred background of the wallpaper pager.
 * The target must be the matching activity, and failures inside each branch's try are only
 * printed.
 */
package app.listeners2;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapResultCallback extends CustomTarget {
    public final int mode;
    public final ThemedActivity target;

    public BitmapResultCallback(ThemedActivity themedActivity, int i) {
        this.mode = i;
        this.target = themedActivity;
    }

    @Override
    public final void onResourceReady(Object obj, Transition loadRequest) {
        switch (this.mode) {
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                // This cast sits outside the try, so a target of the wrong type throws instead of
                // being printed.
                EditWallpaperActivity editActivity = (EditWallpaperActivity) this.target;
                try {
                    // The progress overlay is hidden once the image has arrived.
                    editActivity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(editActivity.getResources(), bitmap);
                    editActivity.photoEditorView.getSource().setImageDrawable(bitmapDrawable);
                    // The loaded bitmap is shared by the two fields set here, while the two fields
                    // below get mutable ARGB_8888 copies, so drawing on them leaves the displayed
                    // source untouched.
                    editActivity.thumbnailBitmap = bitmap;
                    editActivity.cachedBitmap = bitmap;
                    editActivity.committedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    editActivity.baseBitmap = editActivity.thumbnailBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                Bitmap bitmap = (Bitmap) obj;
                try {
                    ((WallpaperViewpagerActivity) this.target).setBlurredBackground(bitmap);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } catch (Error error) {
                    error.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Nothing keeps the bitmap once Glide clears the target.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
