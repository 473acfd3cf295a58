package runnables;

import hd.wallpaper.live.parallax.Activity.SplashActivity;
import hd.wallpaper.live.parallax.R;

import service.ServiceHelper;

/**
 * Splash steps run on the UI thread after a bus message. Kind 5 follows a successful silent login
 * (message 3): it posts message 14 on entry 3, which starts the ads and the consent gate. Kind 12
 * follows a failed login (message 12): the retry dialog shows the error text.
 */
public final class ActivityRunnable implements Runnable {
    public final SplashActivity activity;
    public final int kind;
    public final Object payload;

    public ActivityRunnable(SplashActivity activity, int kind) {
        this(activity, kind, null);
    }

    public ActivityRunnable(SplashActivity activity, int kind, Object payload) {
        this.activity = activity;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 5:
                ServiceHelper.getInstance().findOrCreateEntry(3).post(14, null);
                return;
            default:
                String message = payload == null ? activity.getString(R.string.connect_with_internet) : String.valueOf(payload);
                activity.showErrorDialog(activity.getString(R.string.error_title), message);
        }
    }
}
