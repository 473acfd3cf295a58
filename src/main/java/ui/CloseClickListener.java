package ui;

import android.app.Activity;
import android.view.View;

/**
 * The purchase screen's close button: leaves the screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
