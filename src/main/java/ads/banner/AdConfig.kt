package ads.banner

import app.executors.AdType

/**
 * Pairs the chosen ad type with its unit id, which may be null.
 */
data class AdConfig(
    val jedyAdType: AdType,
    val adUnit: String?
)

/** The ad type under the name the ad provider reads. */
val AdConfig.adStyle: AdType get() = jedyAdType

/** The ad unit id under the name the ad provider reads. */
val AdConfig.adUnitId: String? get() = adUnit
