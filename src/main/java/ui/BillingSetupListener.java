/*
 * Connects the purchase screen's billing client and turns the product query into a shown price.
 * onBillingSetupFinished starts an asynchronous details query only on a successful setup with a
 * client present; its callback, onProductDetails, indexes the results by product id, publishes
 * that map, then on the main thread reads the "parallax_pro" one-time price into the activity, its
 * description text, preferences and the bus. Setup failures and disconnects are only logged;
 * nothing here retries the connection.
 */
package ui;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import analytics.EventLogger;

import hd.wallpaper.live.parallax.Activity.InAppPurchaseActivity;

import prefs.AppPreferences;

import service.ServiceHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connection of the purchase screen's billing client. Once connected, the details of the screen's
 * products ("parallax_pro") are queried; they fill skuDetailsLiveData, which the purchase button
 * needs to launch the flow, and the price is shown here, kept for the offer page (pref
 * "offer_price_description", UserConfig) and sent to an open offer page (bus entry 3, message 15).
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final InAppPurchaseActivity activity;

    public BillingSetupListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A null result counts as a failure just like any response code other than OK, so no query
        // starts.
        if (billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            EventLogger.logEvent("Purchase", "IN-APP", "billing setup failed");
            return;
        }
        EventLogger.logEvent("Purchase", "IN-APP", "billing setup");
        // A successful setup alone is not enough: without a client there is nothing to query, so
        // the method stops quietly.
        if (activity.billingClient == null) {
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(activity.products).build();
        // Results come back through onProductDetails, on whatever thread the billing library calls
        // the listener from.
        activity.billingClient.queryProductDetailsAsync(params, (result, detailsList) -> onProductDetails(result, detailsList));
    }

    private void onProductDetails(BillingResult result, List<ProductDetails> detailsList) {
        if (result == null || result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList == null) {
            return;
        }
        // Keyed by product id, so a duplicate id keeps the last entry; an empty list still posts
        // an empty map.
        final Map<String, ProductDetails> details = new HashMap<>();
        for (ProductDetails productDetails : detailsList) {
            details.put(productDetails.getProductId(), productDetails);
        }
        // postValue may be called from any thread; observers receive the map on the main thread.
        activity.skuDetailsLiveData.postValue(details);
        // Activity fields and views are only touched on the main thread; the final map lets the
        // posted task read the same results.
        new Handler(Looper.getMainLooper()).post(() -> {
            ProductDetails pro = details.get("parallax_pro");
            // Nothing is shown or stored when the pro product is absent, has no one-time offer, or
            // the screen is closing.
            if (pro == null || pro.getOneTimePurchaseOfferDetails() == null || activity.isFinishing()) {
                return;
            }
            activity.price = pro.getOneTimePurchaseOfferDetails().getFormattedPrice();
            activity.currency = pro.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            if (activity.descriptionText != null) {
                activity.descriptionText.setText(activity.price);
            }
            // apply updates the in-memory value at once and writes to disk later.
            AppPreferences.getInstance(activity).preferences.edit().putString("offer_price_description", activity.price).apply();
            ServiceHelper.getInstance().findOrCreateEntry(3).post(15, activity.price);
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        EventLogger.logEvent("Purchase", "IN-APP", "billing disconnected");
    }
}
