/*
 * Runs one visibility change while holding the engine's lock, the same lock PlayerThread takes, so
 * this change and PlayerThread's work never overlap. A hidden engine pauses only a playing player.
 * A shown one with no player gets setupPlayer, and in preview the existing player resumes.
 * Otherwise the old player is stopped, released and replaced through setupPlayer.
 */
package wallpaper.video;

/**
 * VideoWallpaperEngine's visibility change off the main thread, used when the preference
 * LIVE_ON_THREAD is on: shown rebuilds the player (outside preview) or resumes it, hidden pauses it.
 */
public final class VisibilityThread extends Thread {
    public final VideoWallpaperEngine engine;
    public final boolean visible;

    public VisibilityThread(VideoWallpaperEngine engine, boolean visible) {
        this.engine = engine;
        this.visible = visible;
    }

    @Override
    public void run() {
        VideoWallpaperEngine engine = this.engine;
        synchronized (engine) {
            if (!visible) {
                try {
                    // isPlaying is called inside the try, so an exception from the player is
                    // printed instead of ending the thread.
                    if (engine.mediaPlayer != null && engine.mediaPlayer.isPlaying()) {
                        engine.mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (engine.mediaPlayer == null) {
                engine.setupPlayer();
                return;
            }
            if (engine.previewing) {
                engine.mediaPlayer.start();
                return;
            }
            try {
                if (engine.mediaPlayer.isPlaying()) {
                    engine.mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                engine.mediaPlayer.release();
                engine.mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            engine.setupPlayer();
        }
    }
}
