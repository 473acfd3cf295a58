package ads.banner

import app.executors.AdType

/**
 * AdType variant carrying a size taken from JedyBannerAdSize entries.
 */
data class JedyBanner(
    val jedyBannerAdSize: JedyBannerAdSize,
): AdType()
