package app.listeners2;

import android.app.Activity;
import android.app.Dialog;

/**
 * Holds the "applied" dialog of a screen for BackgroundTask kind 28, which dismisses it and
 * confirms the applied wallpaper once the activity is still open.
 */
public final class LaunchWhenStartedBlock {
    public final Activity activity;
    public final Dialog dialog;

    public LaunchWhenStartedBlock(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
