package livewall;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import hd.wallpaper.live.parallax.Engines.LiveWall.ExoVideoWallService;
import prefs.AppPreferences;

import java.io.File;

/**
 * Engine of ExoVideoWallService: plays the saved live video (in preview the preview video, if one
 * is stored) on the wallpaper surface with ExoPlayer, looping and muted. Shown plays, hidden
 * pauses; a video chosen meanwhile is picked up when the wallpaper is shown again.
 */
public final class ExoVideoWallpaperEngine extends WallpaperService.Engine {
    public final ExoVideoWallService service;
    public final Context context;
    public ExoPlayer player;
    public SurfaceHolder surfaceHolder;
    /**
     * The path the player was built for.
     */
    public String playingPath;

    public ExoVideoWallpaperEngine(ExoVideoWallService service, Context context) {
        service.super();
        this.service = service;
        this.context = context;
    }

    /**
     * The stored path, read again each time; the preview video while previewing, when one is set.
     */
    public final String currentVideoPath() {
        if (service.preferences == null) {
            service.preferences = AppPreferences.getInstance(context);
        }
        if (isPreview() && !TextUtils.isEmpty(service.preferences.getPreviewVideoPath())) {
            return service.preferences.getPreviewVideoPath();
        }
        String path = service.preferences.getVideoPath();
        return TextUtils.isEmpty(path) ? service.videoPath : path;
    }

    /**
     * Builds the player on the surface and starts it when shown. A stored video whose file is gone
     * stops the service and clears the wallpaper, as VideoWallpaperEngine does.
     */
    public final void startPlayer() {
        releasePlayer();
        String path = currentVideoPath();
        if (surfaceHolder == null || TextUtils.isEmpty(path)) {
            return;
        }
        service.videoPath = path;
        if (!new File(path).exists()) {
            if (!isPreview()) {
                service.stopSelf();
                try {
                    WallpaperManager.getInstance(context).clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        try {
            ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
            exoPlayer.setVideoSurface(surfaceHolder.getSurface());
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            exoPlayer.setVolume(0f);
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(path))));
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(isVisible());
            player = exoPlayer;
            playingPath = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        if (!isPreview()) {
            ExoVideoWallService.playbackActive = true;
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        surfaceHolder = holder;
        startPlayer();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            if (player != null) {
                player.pause();
            }
            return;
        }
        String path = currentVideoPath();
        if (player == null || (path != null && !path.equalsIgnoreCase(playingPath))) {
            startPlayer();
        } else {
            player.play();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
        surfaceHolder = null;
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        if (!isPreview()) {
            ExoVideoWallService.playbackActive = false;
        }
        super.onDestroy();
    }
}
