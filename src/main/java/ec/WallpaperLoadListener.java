/*
 * Glide target for the wallpaper service. onResourceReady sets the bitmap while onLoadFailed only
 * logs, and both end in finish, which arms the next alarm and stops the service. The static
 * setWallpaper and scheduleNextChange are shared with IndexedWallpaperLoadListener.
 * scheduleNextChange reads the on flag and interval index through PrefsHelper and does nothing
 * when the changer is off or the index falls outside WallpaperSettings.delayMillis.
 */
package ec;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ui.util.WallpaperSettings;

import dc.PrefsHelper;

import hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger.AutoWallpaperService;
import hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger.MyBroadcastReceiver;

/**
 * AutoWallpaperService's Glide target: the loaded file is set on the screens the changer was given
 * (its savedIndex: 0 home, 1 lock, 2 both), the next change is scheduled, and the service stops.
 */
public class WallpaperLoadListener extends CustomTarget<Bitmap> {
    public final Service service;
    public final WallpaperManager wallpaperManager;
    public final String path;

    public WallpaperLoadListener(Service service, WallpaperManager wallpaperManager, String path) {
        this.service = service;
        this.wallpaperManager = wallpaperManager;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // A service that is not AutoWallpaperService falls back to screen 0, the home screen.
        int screen = service instanceof AutoWallpaperService ? ((AutoWallpaperService) service).savedIndex : 0;
        setWallpaper(wallpaperManager, resource, screen, path);
        finish();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Log.e("AutoWallpaper", "could not load " + path);
        finish();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    private void finish() {
        // The alarm is armed before the service stops, so the next change is queued even after a
        // failed load.
        scheduleNextChange(service);
        // stopForeground(true) removes the foreground notification before stopSelf ends the
        // service.
        service.stopForeground(true);
        service.stopSelf();
    }

    /** Sets bitmap on screen 0 (home), 1 (lock) or 2 (both). */
    public static void setWallpaper(WallpaperManager wallpaperManager, Bitmap bitmap, int screen, String path) {
        try {
            // Before API 24 there are no per-screen flags, so the screen value is ignored and
            // setBitmap sets the system wallpaper.
            if (Build.VERSION.SDK_INT >= 24) {
                // For example screen 2 gives FLAG_SYSTEM | FLAG_LOCK, while 0 or any value other
                // than 1 and 2 gives FLAG_SYSTEM.
                int which = screen == 1 ? WallpaperManager.FLAG_LOCK
                        : screen == 2 ? WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK
                        : WallpaperManager.FLAG_SYSTEM;
                // A null crop rectangle uses the whole bitmap; true allows the wallpaper to be
                // backed up.
                wallpaperManager.setBitmap(bitmap, null, true, which);
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
        } catch (Exception e) {
            // Errors from setBitmap are logged and swallowed, so callers still go on to schedule
            // the next change.
            Log.e("AutoWallpaper", "could not set " + path, e);
        }
    }

    /**
     * Arms the one-shot alarm for the next change, one interval ("auto_time") from now, with the same
     * PendingIntent as the changer screens and BootReceiver, while the changer is on.
     */
    public static void scheduleNextChange(Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        if (!prefs.isEnabled()) {
            return;
        }
        int index = prefs.getIntervalIndex();
        // An index equal to or past the table's length would throw on the array read, so nothing
        // is scheduled then.
        if (index < 0 || index >= WallpaperSettings.delayMillis.length) {
            return;
        }
        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        // Since this PendingIntent matches one already armed, set replaces that alarm rather than
        // adding a second; FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 234324243, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device; set may be delivered somewhat after the interval on newer
        // Android versions.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + WallpaperSettings.delayMillis[index], pendingIntent);
    }
}
