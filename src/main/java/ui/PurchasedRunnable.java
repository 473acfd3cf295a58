package ui;

import com.android.billingclient.api.Purchase;

import hd.wallpaper.live.parallax.Activity.InAppPurchaseActivity;
import hd.wallpaper.live.parallax.R;

import prefs.AppPreferences;

import service.ServiceHelper;

/**
 * Applies a verified "parallax_pro" purchase that Play has acknowledged: the pro flag ("is_pro", read by
 * isPurchased/isAdFree) is stored, bus entry 4 is told (message 8: the home screen drops its ads),
 * entry 3 too (message 14: an open offer page shows its "purchase done" dialog) and the user is
 * thanked.
 */
public final class PurchasedRunnable implements Runnable {
    public final InAppPurchaseActivity activity;
    public final AppPreferences preferences;
    public final Purchase purchase;

    public PurchasedRunnable(InAppPurchaseActivity activity, AppPreferences preferences, Purchase purchase) {
        this.activity = activity;
        this.preferences = preferences;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        preferences.preferences.edit().putBoolean("is_pro", true).commit();
        ServiceHelper.getInstance().findOrCreateEntry(4).post(8, null);
        ServiceHelper.getInstance().findOrCreateEntry(3).post(14, null);
        if (!activity.isFinishing()) {
            InAppPurchaseActivity.showDialog(activity, activity.getString(R.string.purchase_title), activity.getString(R.string.purchase_msg));
        }
    }
}
