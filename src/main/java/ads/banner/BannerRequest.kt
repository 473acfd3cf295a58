/*
 * Pairs the view that hosts the ad with the config describing what to load.
 */
package ads.banner

import android.view.ViewGroup

data class BannerRequest(
    val container: ViewGroup,
    val adConfig: AdConfig,
)
