/*
 * Once a MediaPlayer is prepared, kind 0 makes it loop. Any other kind also mutes both channels
 * before looping.
 */
package app.listeners2;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;

    public PlayerPreparedListener(int i) {
        this.kind = i;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                mediaPlayer.setLooping(true);
                return;
            default:
                // Zero volume on the left and right channels silences playback without stopping
                // it.
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.setLooping(true);
                return;
        }
    }
}
