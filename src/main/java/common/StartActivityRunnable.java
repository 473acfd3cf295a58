/*
 * Closes the auto changer's progress dialog, reveals its disable button and shows a success toast.
 * Any activity can be passed: only AutoWallChangerActivity gets the dialog and button steps, while
 * the toast appears for every activity that is not finishing.
 */
package common;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivity;
import hd.wallpaper.live.parallax.R;

/**
 * Ends the auto changer's "updating" wait: closes the progress dialog, shows the disable button and
 * says the changes were applied.
 */
public final class StartActivityRunnable implements Runnable {
    public final Activity activity;

    public StartActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity gets nothing, not even the toast.
        if (activity.isFinishing()) {
            return;
        }
        // Failures in the dialog or button steps, such as a null disableButton, are printed and do
        // not stop the toast below.
        try {
            if (activity instanceof AutoWallChangerActivity) {
                AutoWallChangerActivity screen = (AutoWallChangerActivity) activity;
                if (screen.progressDialog != null) {
                    screen.progressDialog.dismiss();
                }
                screen.disableButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(activity, R.string.applied_successfully, Toast.LENGTH_SHORT).show();
    }
}
