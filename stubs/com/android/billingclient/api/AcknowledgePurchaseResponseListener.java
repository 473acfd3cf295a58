// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
