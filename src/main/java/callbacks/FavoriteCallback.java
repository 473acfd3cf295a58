package callbacks;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import app.ads.adapter.ResponseCallback;
import app.ui.util.WallpaperSettings;
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNew;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.IModelBase;
import hd.wallpaper.live.parallax.MyViews.androidslidr.Slidr;

/**
 * One callback for several screens; kind selects the target. 15: the auto changer's interval
 * slider (AutoWallChangerActivityNew). 16 and 17: the reply to deleting the shown video
 * (ChargingLiveActivity, LiveWallActivity); a true status closes the screen. 18: the viewer's UHD
 * download (WallpaperViewpagerActivity) gets the download's progress, completion and failure.
 * Other kinds do nothing.
 */
public final class FavoriteCallback implements ResponseCallback, Slidr.Listener, DownloadStatusListenerV1 {
    public final Object target;
    public final int kind;

    public FavoriteCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 15: snaps the slider down to a step of 10; the step number is the interval index, e.g.
     * 37.6 gives 30 and index 3, whose label is shown.
     */
    @Override
    public void valueChanged(Slidr slidr, float currentValue) {
        if (this.kind != 15) {
            return;
        }
        AutoWallChangerActivityNew activity = (AutoWallChangerActivityNew) this.target;
        int value = (int) currentValue / 10 * 10;
        int index = value / 10;
        activity.autoTime = index;
        activity.seekbarValue.setText(WallpaperSettings.delayLabels[index]);
        slidr.setCurrentValue(value);
        slidr.n();
    }

    @Override
    public void onSuccess(IModel model) {
        switch (this.kind) {
            case 16:
            case 17:
                IModelBase result = (IModelBase) model;
                // A null reply or a false status leaves the screen open.
                if (result != null && Boolean.TRUE.equals(result.getStatus())) {
                    if (this.kind == 16) {
                        ((ChargingLiveActivity) this.target).finish();
                    } else {
                        ((LiveWallActivity) this.target).finish();
                    }
                }
                return;
            default:
        }
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        if (this.kind == 18) {
            ((WallpaperViewpagerActivity) this.target).onUhdDownloadComplete(downloadRequest);
        }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        if (this.kind == 18) {
            ((WallpaperViewpagerActivity) this.target).onUhdDownloadFailed(downloadRequest, errorCode, errorMessage);
        }
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        if (this.kind == 18) {
            ((WallpaperViewpagerActivity) this.target).onUhdDownloadProgress(downloadRequest, totalBytes, downloadedBytes, progress);
        }
    }
}
