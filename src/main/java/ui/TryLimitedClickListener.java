package ui;

import android.app.Activity;
import android.view.View;

/**
 * "Try the limited version" on the offer page: the user goes on with the free app, so the page
 * closes.
 */
public final class TryLimitedClickListener implements View.OnClickListener {
    public final Activity activity;

    public TryLimitedClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
