package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivity;

/**
 * Closes the auto changer's "off" dialog after its delay and shows the screen as not applied: the
 * apply button reads "Apply" and the disable button goes away.
 */
public final class DismissDialogRunnable implements Runnable {
    public final Activity activity;
    public final AlertDialog dialog;

    public DismissDialogRunnable(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
            if (activity instanceof AutoWallChangerActivity) {
                AutoWallChangerActivity screen = (AutoWallChangerActivity) activity;
                screen.applyButton.setText("Apply");
                screen.disableButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
