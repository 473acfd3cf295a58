package app.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.zomato.photofilters.imageprocessors.Filter;

import app.listeners2.DeferredUiTask;
import app.listeners2.WallpaperApplyTarget;
import app.task.DispatchTask;
import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.R;

/**
 * Off-thread bitmap work picked by kind, so image callbacks and clicks return at once.
 * Kind 0: target is a WallpaperBitmapTarget and payload the loaded Bitmap; it becomes the home (0),
 * lock (1) or both (2) wallpaper, as the target's position says.
 * Kind 2: target is the EditWallpaperActivity and payload the chosen Filter; the loaded photo is
 * filtered and shown through DispatchTask 22, and becomes the base for the sliders and for saving.
 * Kind 3: target is a WallpaperApplyTarget and payload the Bitmap; it becomes the home (0), lock (1) or
 * both (2) wallpaper, as the viewer's progress says, then DeferredUiTask 4 tells the viewer.
 */
public final class WallpaperSaveThread extends Thread {
    public final int kind;
    public final Object payload;
    /**
     * The editor, for kind 2.
     */
    public Object activity;
    /**
     * The target that received the bitmap, for kinds 0 and 3.
     */
    public Object applyTarget;

    public WallpaperSaveThread(int kind, Object target, Object payload) {
        this.kind = kind;
        this.payload = payload;
        if (kind == 2) {
            this.activity = target;
        } else {
            this.applyTarget = target;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                WallpaperBitmapTarget target = (WallpaperBitmapTarget) applyTarget;
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        int which;
                        if (target.position == 1) {
                            which = WallpaperManager.FLAG_LOCK;
                        } else if (target.position == 2) {
                            which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
                        } else {
                            which = WallpaperManager.FLAG_SYSTEM;
                        }
                        target.wallpaperManager.setBitmap((Bitmap) payload, null, true, which);
                    } else {
                        target.wallpaperManager.setBitmap((Bitmap) payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                EditWallpaperActivity editor = (EditWallpaperActivity) activity;
                if (editor.isFinishing() || editor.cachedBitmap == null) {
                    return;
                }
                try {
                    // The filter always starts from the photo as loaded, so filters do not pile up.
                    Bitmap filtered = ((Filter) payload).processFilter(editor.cachedBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    editor.committedBitmap = filtered.copy(Bitmap.Config.ARGB_8888, true);
                    editor.baseBitmap = filtered.copy(Bitmap.Config.ARGB_8888, true);
                    editor.runOnUiThread(new DispatchTask(this, false, new BitmapDrawable(editor.getResources(), filtered), 22));
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    // The progress cover comes down again, so the editor stays usable.
                    editor.runOnUiThread(() -> editor.findViewById(R.id.rl_progress).setVisibility(View.GONE));
                }
                return;
            }
            default: {
                WallpaperApplyTarget target = (WallpaperApplyTarget) applyTarget;
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The viewer's choice: progress 0 home, 1 lock, 2 both.
                        int which;
                        if (target.activity.progress == 1) {
                            which = WallpaperManager.FLAG_LOCK;
                        } else if (target.activity.progress == 2) {
                            which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
                        } else {
                            which = WallpaperManager.FLAG_SYSTEM;
                        }
                        target.wallpaperManager.setBitmap((Bitmap) payload, null, true, which);
                    } else {
                        target.wallpaperManager.setBitmap((Bitmap) payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                target.activity.runOnUiThread(new DeferredUiTask(this, 4));
            }
        }
    }
}
