package actions;

import app.ui.listeners.WorkerThread;
import app.ui.util.AppUtils;
import app.ui.util.DialogCallback;

import hd.wallpaper.live.parallax.Activity.SplashActivity;

/**
 * The splash's Retry button: with a network the start work runs again (silent login included);
 * without one the same dialog comes back.
 */
public final class RetryAction implements DialogCallback {
    public final SplashActivity activity;
    public final String title;
    public final String message;

    public RetryAction(SplashActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onConfirmed() {
        if (activity.isFinishing()) {
            return;
        }
        if (AppUtils.isNetworkAvailable(activity)) {
            new WorkerThread(activity, 4).start();
        } else {
            activity.showErrorDialog(title, message);
        }
    }
}
