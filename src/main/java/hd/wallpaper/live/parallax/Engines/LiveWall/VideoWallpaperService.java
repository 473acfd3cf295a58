/*
 * Live wallpaper service that caches the saved video path from AppPreferences when it is created
 * and returns a new VideoWallpaperEngine for each engine request. onStartCommand keeps
 * WallpaperService's default result.
 */
package hd.wallpaper.live.parallax.Engines.LiveWall;

import wallpaper.video.VideoWallpaperEngine;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import prefs.AppPreferences;

public class VideoWallpaperService extends WallpaperService {

    public AppPreferences preferences;
    public String videoPath;
    @Override
    public final void onCreate() {
        super.onCreate();
        preferences=AppPreferences.getInstance(this);
        videoPath=preferences.getVideoPath();
    }

    @Override
    public final Engine onCreateEngine() {

        return new VideoWallpaperEngine(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);

    }

}
