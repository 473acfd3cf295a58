package analytics;

import com.android.billingclient.api.Purchase;

import app.ui.util.AppUtils;

import java.util.List;

/**
 * Purchase-screen events, logged through the app's analytics, and the owned-product check.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(String category, String action, String label) {
        AppUtils.logEvent(category, action, label);
    }

    /**
     * Whether one of the purchases holds the product.
     */
    public static boolean containsSku(String sku, List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getProducts() != null && purchase.getProducts().contains(sku)) {
                return true;
            }
        }
        return false;
    }
}
