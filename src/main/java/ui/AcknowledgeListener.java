package ui;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;

import analytics.EventLogger;

import hd.wallpaper.live.parallax.Activity.InAppPurchaseActivity;

import prefs.AppPreferences;

/**
 * Answer of acknowledging a verified "parallax_pro" purchase: once Play has it acknowledged, the
 * purchase is applied (PurchasedRunnable); otherwise it is only logged and is acknowledged on the
 * next query.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final InAppPurchaseActivity activity;
    public final Purchase purchase;

    public AcknowledgeListener(InAppPurchaseActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            EventLogger.logEvent("Purchase", "IN-APP", "acknowledged");
            activity.runOnUiThread(new PurchasedRunnable(activity, AppPreferences.getInstance(activity), purchase));
        } else {
            EventLogger.logEvent("Purchase", "IN-APP", "acknowledge failed");
        }
    }
}
