/*
 * Live wallpaper service that reads the saved video path from AppPreferences when it is created.
 * Whenever the system asks for an engine, it returns a new ExoVideoWallpaperEngine and passes this
 * service as both arguments. onDestroy drops the preferences and the path.
 */
package hd.wallpaper.live.parallax.Engines.LiveWall;

import livewall.ExoVideoWallpaperEngine;

import android.service.wallpaper.WallpaperService;

import prefs.AppPreferences;

public class ExoVideoWallService extends WallpaperService {
    public AppPreferences preferences;
    public static boolean playbackActive = false;

    public String videoPath;
    @Override
    public final void onCreate() {
        super.onCreate();
        preferences=AppPreferences.getInstance(this);
        videoPath=preferences.getVideoPath();
    }

    @Override
    public final Engine onCreateEngine() {

        return new ExoVideoWallpaperEngine(this, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        preferences = null;
        videoPath = null;
    }


}
