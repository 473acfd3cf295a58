package com.zendavia.jedy_core_sdk.data.models

/** What the back press on the home screen shows; [value] is the setting's number. */
enum class ExitDialogMode(val value: Int) {
    DISABLED(0),
    BANNER(1),
    RATE_US(2),
}

/** The exit dialog's kind as ExitDialogLauncher names it. */
typealias AdType = ExitDialogMode

/** What the app shows on launch before the home screen. */
enum class AppLaunchRoutMode(val value: Int) {
    NONE(0),
    OFFER_INTERSTITIAL(1),
}

typealias LaunchRouteMode = AppLaunchRoutMode
typealias OfferType = AppLaunchRoutMode

/** How the app asks for a rating: Play in-app review, the rate-us filter dialog or the star sheet. */
enum class DisplayRateUsMode(val value: Int) {
    IN_APP_REVIEW(0),
    RATE_US_FILTER(1),
    CUSTOM_RATING_DIALOG(2),
}

typealias RateUsMode = DisplayRateUsMode

/** What a "happy moment" shows. */
enum class HappyMomentMode(val value: Int) {
    RATE_US_INTERSTITIAL(0),
    RATE_US(1),
    INTERSTITIAL(2),
}

typealias PaywallState = HappyMomentMode

/** Whether the user bought the premium version. */
enum class UserState {
    FREE,
    PREMIUM,
}

/** Which ad kind the app preloads. */
enum class AdFormat {
    BANNER,
    NATIVE,
}

/** Where an ad is shown. */
enum class AdPlacement {
    BANNER,
    NATIVE,
    INTERSTITIAL,
    EXIT_DIALOG,
}

/** The ad network the SDK uses; [AD_PROVIDER] is the setting that names it. */
enum class AdProvider {
    ADMOB;

    companion object {
        @JvmField
        val AD_PROVIDER = PreferenceKey.AD_PROVIDER
    }
}

/** Where a setting's value came from, as remote config numbers its sources. */
enum class ModelSetting(val value: Int) {
    STATIC(0),
    DEFAULT(1),
    REMOTE(2),
}

/** What the ad manager's offer flow opens once it may show an offer. */
enum class OfferMode(val value: Int) {
    NONE(0),
    PROMPT(1),
    OFFER_PAGE(2),
    ONE_TIME_OFFER(3),
}

/** Whether the user answered a rate-us request already. */
enum class RateUsStatus {
    NOT_RATED,
    RATED,
    FORCE_IN_APP_REVIEW,
}
