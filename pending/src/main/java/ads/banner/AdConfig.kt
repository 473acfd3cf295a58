package ads.banner

import app.executors.AdType

/**
 * Pairs the chosen ad type with its unit id, which may be null.
 */
data class AdConfig(
    val jedyAdType: AdType,
    val adUnit: String?
)
