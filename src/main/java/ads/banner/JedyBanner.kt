package ads.banner

import app.executors.AdType

/**
 * AdType variant carrying a size taken from AdSize2 entries.
 */
data class JedyBanner(
    val jedyBannerAdSize: AdSize2,
): AdType()
