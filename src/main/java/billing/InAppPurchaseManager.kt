/*
 * Wraps one BillingClient, built and connected once per process through getInstance(). After a
 * successful setup, refreshPurchases queries in-app and subscription purchases, and each answer
 * replaces its status flow, then rewrites the stored user state from both flows. launchPurchase
 * marks purchaseState PENDING, and onPurchasesUpdated, the client's listener, settles it. A
 * completed purchase triggers another refresh, so the status flows and the user state follow.
 */
package billing

import android.app.Activity
import android.content.Context
import app.obvato.coroutine.AppContainer
import app.obvato.coroutine.SettingsRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.zendavia.jedy_core_sdk.data.models.ErrorResult
import com.zendavia.jedy_core_sdk.data.models.InitialState
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.zendavia.jedy_core_sdk.data.models.SuccessResult
import com.zendavia.jedy_core_sdk.data.models.UserState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The SDK's Play Billing manager. It keeps what Play reports for the one-time products
 * ([purchaseStatus]) and the subscriptions ([subscriptionPurchaseStatus]) as results of
 * [PurchaseResult], and the outcome of the last billing flow ([purchaseState]). A bought product
 * makes the stored user state PREMIUM (see PremiumUtils).
 */
class InAppPurchaseManager private constructor(private val context: Context) : PurchasesUpdatedListener {

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Each starts as InitialState and then holds a SuccessResult of PurchaseResult after an OK
     * query, or an ErrorResult when setup or the query fails.
     */
    val purchaseStatus = MutableStateFlow<ResultState>(InitialState)
    val subscriptionPurchaseStatus = MutableStateFlow<ResultState>(InitialState)

    /** The last billing flow: PENDING while it runs, then PURCHASED or NOT_PURCHASED. */
    val purchaseState = MutableStateFlow<ResultState>(InitialState)

    /** The premium state: the one-time products' status. */
    val premiumState: StateFlow<ResultState> get() = purchaseStatus

    val purchasesFlow: Flow<ResultState> get() = subscriptionPurchaseStatus

    private val client: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Connecting starts as soon as the singleton is built; until setup finishes, both status flows
     * stay InitialState.
     */
    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    refreshPurchases()
                } else {
                    purchaseStatus.value = ErrorResult(IllegalStateException(billingResult.debugMessage))
                    subscriptionPurchaseStatus.value = ErrorResult(IllegalStateException(billingResult.debugMessage))
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /** Asks Play again which products and subscriptions the user owns. */
    fun refreshPurchases() {
        query(BillingClient.ProductType.INAPP, purchaseStatus)
        query(BillingClient.ProductType.SUBS, subscriptionPurchaseStatus)
    }

    /**
     * Serves both product types: the answer replaces target, then storeUserState rereads both
     * flows.
     */
    private fun query(type: String, target: MutableStateFlow<ResultState>) {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
            target.value = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                SuccessResult(statusOf(purchases))
            } else {
                ErrorResult(IllegalStateException(result.debugMessage))
            }
            // Runs after every answer, errors included. If one type is an error and the other
            // PURCHASED, the state stays PREMIUM; if both are errors, FREE is written. The first
            // answer can write FREE before the other type replies, since InitialState counts as
            // not purchased.
            storeUserState()
        }
    }

    /**
     * PURCHASED wins over PENDING: [PENDING, PURCHASED] gives PURCHASED, [PENDING] gives PENDING,
     * and null, an empty list or only other states give NOT_PURCHASED.
     */
    private fun statusOf(purchases: List<Purchase>?): PurchaseResult = when {
        purchases.isNullOrEmpty() -> PurchaseResult.NOT_PURCHASED
        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } -> PurchaseResult.PURCHASED
        purchases.any { it.purchaseState == Purchase.PurchaseState.PENDING } -> PurchaseResult.PENDING
        else -> PurchaseResult.NOT_PURCHASED
    }

    private fun isPurchased(state: ResultState) = state is SuccessResult && state.data == PurchaseResult.PURCHASED

    private fun storeUserState() {
        // premium is read before the launch, so the write uses the flows as they stood at this
        // answer.
        val premium = isPurchased(purchaseStatus.value) || isPurchased(subscriptionPurchaseStatus.value)
        scope.launch {
            SettingsRepository.getInstance(AppContainer.getInstance().context)
                .setUserState(if (premium) UserState.PREMIUM else UserState.FREE)
        }
    }

    /** The details (price) of [sku], or null when Play has none. */
    suspend fun getSkuDetails(sku: String, type: String = BillingClient.SkuType.INAPP): SkuDetails? =
        suspendCoroutine { continuation ->
            val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(type).build()
            // Resumes once per query: on OK, the first detail or null for an empty list; on any
            // other response, null. Callers read null as no product.
            client.querySkuDetailsAsync(params) { result, list ->
                continuation.resume(
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) list?.firstOrNull() else null
                )
            }
        }

    /** Opens Play's purchase of [skuDetails]; the outcome arrives in [purchaseState]. */
    fun launchPurchase(activity: Activity, skuDetails: SkuDetails) {
        // PENDING is set before the flow opens; a non-OK launch result ends it straight away as
        // NOT_PURCHASED.
        purchaseState.value = SuccessResult(PurchaseResult.PENDING)
        val result = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseState.value = SuccessResult(PurchaseResult.NOT_PURCHASED)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only OK and ITEM_ALREADY_OWNED read the purchase list, so a null list still gives
        // NOT_PURCHASED; any other code, such as a cancel, gives NOT_PURCHASED.
        val status = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ||
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        ) statusOf(purchases) else PurchaseResult.NOT_PURCHASED
        purchaseState.value = SuccessResult(status)
        // Only a PURCHASED outcome re-queries, which refreshes both status flows and the stored
        // user state.
        if (status == PurchaseResult.PURCHASED) {
            refreshPurchases()
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: InAppPurchaseManager? = null

        /**
         * The volatile field is checked without a lock and again inside synchronized, so only one
         * client is built. AppContainer.getInstance throws if no application is available yet.
         */
        @JvmStatic
        fun getInstance(): InAppPurchaseManager = instance ?: synchronized(this) {
            instance ?: InAppPurchaseManager(AppContainer.getInstance().context).also { instance = it }
        }

        /**
         * These hand out the instance's own flows; getStatusFlow is the in-app status only.
         */
        @JvmStatic
        fun findPurchaseStatus(): StateFlow<ResultState> = getInstance().purchaseStatus

        @JvmStatic
        fun findSubscriptionPurchaseStatus(): StateFlow<ResultState> = getInstance().subscriptionPurchaseStatus

        @JvmStatic
        fun getStatusFlow(): Flow<ResultState> = getInstance().purchaseStatus
    }
}
