/*
 * Plays a looping, muted video file as a live wallpaper on the engine's surface. onSurfaceCreated
 * picks the path from preferences (the preview path while previewing, if set), wraps the holder in
 * a WrappedSurfaceHolder and starts a MediaPlayer. onVisibilityChanged pauses the player when
 * hidden and resumes or rebuilds it through setupPlayer when shown. onSurfaceDestroyed resets and
 * releases the player. When LIVE_ON_THREAD is true and the engine is not previewing, these steps
 * go to PlayerThread or VisibilityThread instead. The service's videoPath and preferences fields
 * are shared state that several callbacks fill in lazily.
 */
package wallpaper.video;

import android.app.WallpaperManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import hd.wallpaper.live.parallax.Engines.LiveWall.VideoWallpaperService;

import java.io.File;
import java.util.Objects;

import prefs.AppPreferences;

/**
 * The engine class that hosts your wallpaper app.
 */
public final class VideoWallpaperEngine extends WallpaperService.Engine {

    /**
     * The {@link VideoWallpaperService} for which this engine has been instantiated
     */
    public final VideoWallpaperService service;

    /**
     * The {@link MediaPlayer} instance
     */
    public MediaPlayer mediaPlayer;

    /**
     * The surface holder handed to the media player
     */
    public WrappedSurfaceHolder display;

    /**
     * true if the wallpaper is in previewing state
     */
    public boolean previewing;

    /**
     * service.super() is needed because Engine is an inner class of WallpaperService; previewing
     * stays false until a surface or visibility callback sets it.
     */
    public VideoWallpaperEngine(VideoWallpaperService service) {
        service.super();
        previewing = false;
        this.service = service;
    }

    /**
     * Picks the video path, then either stops the service and clears the wallpaper when the file
     * is missing, or creates and starts a muted looping player. It reads display, which
     * onSurfaceCreated assigns.
     */
    public final void setupPlayer(){
        String videoStart = service.videoPath;
        if (service.preferences== null)
            this.service.preferences = AppPreferences.getInstance(this.service);

        try {
            if (previewing && !TextUtils.isEmpty(service.preferences.getPreviewVideoPath())) {
                service.videoPath= service.preferences.getPreviewVideoPath();
            } else {
                service.videoPath = service.preferences.getVideoPath();
            }
            // With no path on API 24 or later, setup ends here; below API 24, a non-preview engine
            // falls back to the preview path.
            if (TextUtils.isEmpty(service.videoPath)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    return;
                } else {
                    if (!previewing) {

                        service.videoPath = service.preferences.getPreviewVideoPath();


                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}
        // Also stops here when the fallback left the path empty or the block above threw before
        // setting it.
        if (TextUtils.isEmpty(service.videoPath)){
            return;
        }
        // When the saved file is gone, the service stops and the system wallpaper is cleared.
        if (!new File(service.videoPath).exists()){
            this.service.stopSelf();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(service.getApplicationContext());
            try {
                wallpaperManager.clear();
            } catch (Exception e){e.printStackTrace();}
        }
        else {
            Uri vidUri = Uri.parse(service.videoPath);
            try{
                // A throw leaves mediaPlayer as it was, and a null return from create skips the
                // start below.
                mediaPlayer = MediaPlayer.create(service.getBaseContext(), vidUri);
            } catch(Exception e){
                e.printStackTrace();
            }catch(Error e){
                e.printStackTrace();
            }
            try {
                if (mediaPlayer != null){
                    mediaPlayer.setDisplay(display);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0,0);
                    mediaPlayer.start();
                }
            }
            catch (Exception e){ e.printStackTrace();}

        }
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        isPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isPreview();
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {

        super.onSurfaceCreated(holder);

        try {
            Objects.toString(mediaPlayer);
            String videoStart = service.videoPath;
            isPreview();

            boolean previewMode= this.isPreview();

            previewing = previewMode;
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            if(service.preferences ==null)
                this.service.preferences = AppPreferences.getInstance(service);

            if (previewing && !TextUtils.isEmpty(service.preferences.getPreviewVideoPath())){
                service.videoPath=service.preferences.getPreviewVideoPath();
            }
            else {
                // Outside preview, the saved path replaces videoPath when videoPath is empty or
                // differs ignoring case, so a changed selection takes effect on the next surface.
                if (TextUtils.isEmpty(service.videoPath) ||
                        !service.preferences.getVideoPath().equalsIgnoreCase(service.videoPath)) {

                    service.videoPath = service.preferences.getVideoPath();
                }
            }

            // This must be set before any player starts, since both this method and setupPlayer
            // pass it to setDisplay.
            display = new WrappedSurfaceHolder();
            display.holder = holder;

            // Preview always builds its player here on the callback thread, even when
            // LIVE_ON_THREAD is on.
            if (service.preferences.sharedPreferences.getBoolean("LIVE_ON_THREAD", false) && !isPreview()) {
                // playback is set up on a separate thread
                new PlayerThread(this, 0).start();
            } else {
                Uri vidUri = Uri.parse(service.videoPath);
                try {
                    mediaPlayer = MediaPlayer.create(service.getBaseContext(), vidUri);

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(display);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);

        if(service.preferences==null)
            this.service.preferences = AppPreferences.getInstance(this.service);
        if (service.preferences.sharedPreferences.getBoolean("LIVE_ON_THREAD",false)&&!isPreview()){
            // the player is torn down on a separate thread
            new PlayerThread(this,1).start();
        }
        else {
            // reset comes first, so the isPlaying check that follows normally finds the player
            // idle. After release, the field is nulled so later callbacks create a fresh player.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.reset();
                }
                catch (Exception e){e.printStackTrace();}
                try {
                    if(mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                }
                catch (Exception e){e.printStackTrace();}
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean deviceIsInteractive) {
        // previewing is refreshed on each visibility change before the code decides how to resume.
        previewing = isPreview();
        if(service.preferences==null)
            service.preferences = AppPreferences.getInstance(service);
        if (service.preferences.sharedPreferences.getBoolean("LIVE_ON_THREAD",false)&&!isPreview()){
            new VisibilityThread(this,deviceIsInteractive).start();
        }
        else {
            // When deviceIsInteractive is true outside preview, the old player is stopped and
            // released and setupPlayer builds a new one from the current path. In preview, the
            // same player simply restarts.
            if (deviceIsInteractive) {
                if (mediaPlayer != null) {
                    if (!previewing) {
                        try {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setupPlayer();
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    // There is no player yet, for example after a failed create, so one is built
                    // now.
                    setupPlayer();
                }

            } else {

                // When hidden, the player only pauses and keeps its resources for the next show.
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }catch (Exception e){e.printStackTrace();}

            }
        }
    }
}
