package billing

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import com.zendavia.jedy_core_sdk.data.models.ResultState
import kotlinx.coroutines.flow.Flow

/** Buying through the billing manager: start a purchase, and follow how it goes. */
object PurchaseServiceProvider {

    @JvmStatic
    fun launchPurchase(activity: Activity, skuDetails: SkuDetails) {
        InAppPurchaseManager.getInstance().launchPurchase(activity, skuDetails)
    }

    /** The last purchase's state: PENDING, then PURCHASED or NOT_PURCHASED (see PurchaseResult). */
    @JvmStatic
    fun getPurchaseStateFlow(): Flow<ResultState> = InAppPurchaseManager.getInstance().purchaseState
}
