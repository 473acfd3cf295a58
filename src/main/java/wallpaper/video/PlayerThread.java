package wallpaper.video;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Player work of VideoWallpaperEngine off the main thread, used when the preference LIVE_ON_THREAD
 * is on. Kind 0 makes the player for the service's video on the engine's display and starts it,
 * looping and muted; kind 1 tears the player down and clears it.
 */
public final class PlayerThread extends Thread {
    public final VideoWallpaperEngine engine;
    public final int kind;

    public PlayerThread(VideoWallpaperEngine engine, int kind) {
        this.engine = engine;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoWallpaperEngine engine = this.engine;
        synchronized (engine) {
            if (kind == 0) {
                try {
                    engine.mediaPlayer = MediaPlayer.create(engine.service.getBaseContext(), Uri.parse(engine.service.videoPath));
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
                try {
                    if (engine.mediaPlayer != null) {
                        engine.mediaPlayer.setDisplay(engine.display);
                        engine.mediaPlayer.setLooping(true);
                        engine.mediaPlayer.setVolume(0, 0);
                        engine.mediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            MediaPlayer player = engine.mediaPlayer;
            if (player == null) {
                return;
            }
            // Each step has its own try, so a failing reset or stop still reaches release.
            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            engine.mediaPlayer = null;
        }
    }
}
