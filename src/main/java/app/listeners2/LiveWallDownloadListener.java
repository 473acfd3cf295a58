/*
 * Connects a video download and its confirm dialog to the live wallpaper screen. Progress
 * callbacks update the percent label, the size labels and the progress bar. Completion hides the
 * spinner and starts playback, and a failure cancels the pending download through the activity. On
 * confirmation, the video path is saved as the live wallpaper and a history row of type 1 is
 * stored with the current time. The history list is then reversed and posted to service entry 7
 * with code 13.
 */
package app.listeners2;

import android.view.View;
import android.widget.Toast;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.R;
import service.ServiceHelper;
import app.ui.util.AppUtils;
import app.ui.util.DialogCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class LiveWallDownloadListener implements DownloadStatusListenerV1, DialogCallback {

    public final LiveWallActivity activity;

    public LiveWallDownloadListener(LiveWallActivity liveWallActivity) {
        this.activity = liveWallActivity;
    }

    @Override
    public void onConfirmed() {
        LiveWallActivity liveWallActivity = this.activity;
        liveWallActivity.prefs.saveLiveWallpaperPath(liveWallActivity.videoPath);
        Toast.makeText(liveWallActivity, liveWallActivity.getString(R.string.live_wall_updated), Toast.LENGTH_SHORT).show();
        // Uses the device's default locale and time zone.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        liveWallActivity.historyStore.insert(liveWallActivity.wallpaper.getImgId(), null, null, liveWallActivity.wallpaper.getImgPathThumbnail(), liveWallActivity.wallpaper.getVideoPath(), null, null, null, null, null, null, format, 1);
        ArrayList list = liveWallActivity.historyStore.getAll();
        // getAll's order is reversed before posting, so receivers get the list in the reverse of
        // the store's order.
        Collections.reverse(list);
        ServiceHelper.getInstance().getClass();
        ServiceHelper.findOrCreateEntry(7).post(13, list);
    }

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        LiveWallActivity liveWallActivity = this.activity;
        // Any exception from the views or from playback is printed and swallowed, so in that case
        // the video does not play and nothing else reports it.
        try {
            liveWallActivity.findViewById(R.id.progress_krupa1).setVisibility(View.GONE);
            int i = LiveWallActivity.DEFAULT_FLAG;
            liveWallActivity.getClass();
            liveWallActivity.playVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int i, String str) {
        try {
            // The exception catch keeps a cancellation error from propagating back into the
            // download callback.
            LiveWallActivity.cancelPendingDownload(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long j, long j2, int i) {
        LiveWallActivity liveWallActivity = this.activity;
        try {
            liveWallActivity.percentText.setText(i + "%");
            liveWallActivity.currentSizeText.setText(AppUtils.formatFileSize(j2) + " / ");
            liveWallActivity.totalSizeText.setText(AppUtils.formatFileSize(j));
            liveWallActivity.progressBar.setProgress(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
