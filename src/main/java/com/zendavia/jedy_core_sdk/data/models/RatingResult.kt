package com.zendavia.jedy_core_sdk.data.models

/** The user's answer to a rate-us dialog; saving it stores it as the user's rating. */
enum class RatingResult : PreferencesUpdate {
    POSITIVE,
    NEGATIVE;

    override suspend fun applyTo(preferences: Preferences): Preferences = preferences.copy(userRating = this)
}

typealias RateUsResponse = RatingResult
