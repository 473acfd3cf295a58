/*
 * Glide target used from a WorkManager Worker. A loaded bitmap goes with its screen and path to
 * WallpaperLoadListener.setWallpaper, then WallpaperLoadListener.scheduleNextChange arms the next
 * alarm. Unlike WallpaperLoadListener, the screen comes from the constructor and no service is
 * stopped afterwards.
 */
package ec;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.work.Worker;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * BackupWorker's Glide target: the loaded file is set on the given screen (0 home, 1 lock, 2 both)
 * and the next change is scheduled.
 */
public class IndexedWallpaperLoadListener extends CustomTarget<Bitmap> {
    /**
     * Used only for its application context, which the alarm scheduling needs.
     */
    public final Worker worker;
    public final WallpaperManager wallpaperManager;
    /**
     * 0 home, 1 lock, 2 both; any other value sets the home screen on API 24 and later.
     */
    public final int screen;
    /**
     * Only used in log messages.
     */
    public final String path;

    public IndexedWallpaperLoadListener(Worker worker, WallpaperManager wallpaperManager, int screen, String path) {
        this.worker = worker;
        this.wallpaperManager = wallpaperManager;
        this.screen = screen;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        WallpaperLoadListener.setWallpaper(wallpaperManager, resource, screen, path);
        WallpaperLoadListener.scheduleNextChange(worker.getApplicationContext());
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Log.e("AutoWallpaper", "could not load " + path);
        // A failed load still arms the next alarm, so one bad file does not end the rotation.
        WallpaperLoadListener.scheduleNextChange(worker.getApplicationContext());
    }

    /**
     * Nothing to release, because the bitmap is handed off in onResourceReady and not kept.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
