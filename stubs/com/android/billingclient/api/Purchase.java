// Stand-in for Google Play Billing's Purchase: made only by the BillingClient stand-in for products a
// test set as owned.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A purchase token here is built from the product id and the signature is empty, whereas Google
 * Play Billing returns the token and signature that Play issued.
 */
public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String productId;
    private final int purchaseState;
    private final boolean acknowledged;

    Purchase(String productId, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /** Old name of getProducts. */
    public List<String> getSkus() {
        return getProducts();
    }

    public String getPurchaseToken() {
        return "token-" + productId;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + productId + "\",\"purchaseState\":" + (purchaseState == PurchaseState.PURCHASED ? 0 : 4)
                + ",\"purchaseToken\":\"" + getPurchaseToken() + "\",\"acknowledged\":" + acknowledged + "}";
    }

    public String getSignature() {
        return "";
    }
}
