/*
 * Holds a drawable resource icon, a title and a premium-only flag for one feature.
 */
package com.zendavia.jedy_core_sdk.data.models

import androidx.annotation.DrawableRes

data class OfferFeature(
    @DrawableRes val icon: Int,
    val title: String,
    val premiumOnly: Boolean
)
