package listeners;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdsAnalyticsManager;

/**
 * The button of a viewer's result dialog (GifAlertDialog). Kind 5, WallpaperViewpagerActivity's
 * "wallpaper set" / "downloaded" dialog: the interstitial between actions is offered, as the
 * failure branch of showResultDialog does.
 */
public final class ResultDialogListener {
    public final AppCompatActivity activity;
    public final int kind;

    public ResultDialogListener(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onButtonClicked() {
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            default:
                AdsAnalyticsManager.instance.showInterstitial(activity, false);
        }
    }
}
