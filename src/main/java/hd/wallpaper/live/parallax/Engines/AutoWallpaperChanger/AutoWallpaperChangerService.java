/*
 * Wallpaper service whose work lies in the engine: onCreateEngine builds a new AutoWallpaperEngine
 * bound to this service each time the system asks. onCreate and onStartCommand just defer to
 * WallpaperService.
 */
package hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger;

import app.tasks.AutoWallpaperEngine;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;

public class AutoWallpaperChangerService extends WallpaperService {

    public final String tag = AutoWallpaperChangerService.class.getSimpleName();
    public long lastChangeTime = 0;
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final Engine onCreateEngine() {
        // The system can request several engines, for example a preview and the home screen; each
        // gets its own instance.
        AutoWallpaperEngine autoWallpaperEngine = new AutoWallpaperEngine(this);
        return autoWallpaperEngine;
    }
}
