package app.offerpage

import android.content.Context
import com.zendavia.jedy_core_sdk.data.models.OfferFeature
import com.zendavia.jedy_core_sdk.data.models.ResultState
import com.android.billingclient.api.SkuDetails
import hd.wallpaper.live.parallax.R

/** What premium gives, as the offer pages list it. */
fun offerFeatures(context: Context): List<OfferFeature> = listOf(
    OfferFeature(R.drawable.ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_no_ads), true),
    OfferFeature(R.drawable.ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_4d), true),
    OfferFeature(R.drawable.ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_live), true),
    OfferFeature(R.drawable.ic_offer_feature, context.getString(R.string.jedy_apps_sdk_offer_feature_all), false),
)

/** The price text of a loaded product (a SkuDetails result), or null while there is none. */
fun handlePriceState(state: ResultState): String? = (state.dataOrNull() as? SkuDetails)?.price
