package com.zendavia.jedy_core_sdk.data.models

import kotlinx.serialization.Serializable
import source.DataSource

/**
 * What the SDK keeps in its DataStore "jedy-apps-preferences": counters, times in epoch
 * milliseconds (0 = never) and the user's answers. Written as protobuf by PreferencesSerializer.
 */
@Serializable
data class Preferences(
    val appFirstLaunchTime: Long = 0L,
    val homeActivityLaunched: Boolean = false,
    val firstOfferLaunch: Boolean = true,
    val sessionCount: Int = 0,
    val launchCount: Int = 0,
    val actionCount: Int = 0,
    val promptCount: Int = 0,
    val lastVersionCode: Int = 0,
    val postponedLaunchRoutSessions: Int = 0,
    val interstitialLaunchCount: Int = 0,
    val interstitialLastTimeShown: Long = 0L,
    val offerPageLaunchCount: Int = 0,
    val offerPageLastLaunchTime: Long = 0L,
    val offerPageLaunchCountDayOne: Int = 0,
    val offerPageLaunchCountDayTwo: Int = 0,
    val offerPageLaunchCountDayThree: Int = 0,
    val offerOneTimeStartSessionCounter: Int = 0,
    val offerOneTimeEndTime: Long = 0L,
    val exitDialogLaunchCount: Int = 0,
    val displayRateUsSessionCounter: Int = 0,
    val happyMomentSessionCounter: Int = 0,
    val userRating: RatingResult? = null,
    val userState: UserState = UserState.FREE,
    val firebaseToken: String = "",
    val model: ModelSetting = ModelSetting.STATIC,
    val source: DataSource = DataSource.LOCAL,
)
