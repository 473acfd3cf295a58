/*
 * Once a live wallpaper video is prepared, it scales the video view by the ratio of the video's
 * aspect to the view's aspect along one axis, mutes the player and turns on looping.
 */
package app.listeners2;

import android.media.MediaPlayer;

import hd.wallpaper.live.parallax.Activity.LiveWallActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final LiveWallActivity activity;

    public VideoPreparedListener(LiveWallActivity liveWallActivity) {
        this.activity = liveWallActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        LiveWallActivity liveWallActivity = this.activity;
        try {
            float videoWidth = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
            float width = (float) liveWallActivity.videoView.getWidth() / liveWallActivity.videoView.getHeight();
            // Example: a 1920x1080 video (1.78) in a 1080x1920 view (0.5625) gives f of about
            // 3.16, so the view is stretched 3.16 times horizontally; an f below 1 stretches it by
            // 1/f vertically instead.
            float f = videoWidth / width;
            if (f >= 1.0f) {
                liveWallActivity.videoView.setScaleX(f);
            } else {
                liveWallActivity.videoView.setScaleY(1.0f / f);
            }
        } catch (Exception e) {
            // A failure here skips only the scaling; muting and looping below still apply.
            e.printStackTrace();
        }
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setLooping(true);
    }
}
