package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import hd.wallpaper.live.parallax.Activity.InAppPurchaseActivity;

/**
 * The offer page's purchase button: opens the app's purchase screen for "parallax_pro", which runs
 * the billing flow. The offer page stays open and learns of a completed purchase on the bus.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final Activity activity;

    public PurchaseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, InAppPurchaseActivity.class));
    }
}
