/*
 * Names each SDK setting twice, once for the bundled properties file and once for remote config,
 * so code looks up a setting by enum constant rather than by a raw string. Each constant carries
 * both names together. PropertyKey and RemoteConfigKey are this same enum under other names, so
 * every lookup path shares one list.
 */
package com.zendavia.jedy_core_sdk.data.models

/**
 * One SDK setting: [key] names it in the assets file zendavia.properties, [configKey] in remote
 * config. SettingsRepository reads the remote value first and falls back to the property.
 */
enum class PreferenceKey(val key: String, val configKey: String) {
    /**
     * In each of the 34 entries, key and configKey are the same string. Changing one renames the
     * setting in only that source, and a value stored under the old name is no longer found there.
     * AdProvider.AD_PROVIDER refers to this entry.
     */
    AD_PROVIDER("ad_provider", "ad_provider"),
    HOME_ACTIVITY_CLASS_NAME("home_activity_class_name", "home_activity_class_name"),
    ANALYTICS_PROVIDERS("analytics_providers", "analytics_providers"),
    /**
     * Its number is matched against ExitDialogMode.value: 0 disabled, 1 banner, 2 rate us.
     */
    EXIT_DIALOG_MODE("exit_dialog_mode", "exit_dialog_mode"),
    EXIT_DIALOG_AD_UNIT("exit_dialog_ad_unit", "exit_dialog_ad_unit"),
    APP_LAUNCH_ROUT_MODE("app_launch_rout_mode", "app_launch_rout_mode"),
    POSTPONE_LAUNCH_ROUT_SESSIONS("postpone_launch_rout_sessions", "postpone_launch_rout_sessions"),
    SPLASH_PROGRESS_BAR_DISABLED("splash_progress_bar_disabled", "splash_progress_bar_disabled"),
    INTERSTITIAL_LAUNCH_READY_ONLY("interstitial_launch_ready_only", "interstitial_launch_ready_only"),
    INTERSTITIAL_CAPPING("interstitial_capping", "interstitial_capping"),
    SHOW_ON_RESUME("show_on_resume", "show_on_resume"),
    AD_UNIT_BANNER("ad_unit_banner", "ad_unit_banner"),
    AD_UNIT_INTERSTITIAL("ad_unit_interstitial", "ad_unit_interstitial"),
    AD_UNIT_NATIVE("ad_unit_native", "ad_unit_native"),
    OFFER_PAGE_LAYOUT_ID("offer_page_layout_id", "offer_page_layout_id"),
    OFFER_PAGE_NEW_INSTALLERS_ONLY("offer_page_new_installers_only", "offer_page_new_installers_only"),
    ALWAYS_SHOW_TRY_LIMITED_VERSION_BUTTON("always_show_try_limited_version_button", "always_show_try_limited_version_button"),
    DISPLAY_OFFER_ON_RESUME("display_offer_on_resume", "display_offer_on_resume"),
    DEFAULT_SKU("default_sku", "default_sku"),
    FULL_PRICE_SKU("full_price_sku", "full_price_sku"),
    ONE_TIME_LAYOUT_ID("one_time_layout_id", "one_time_layout_id"),
    ONETIME_START_SESSION("onetime_start_session", "onetime_start_session"),
    ONETIME_DEFAULT_SKU("onetime_default_sku", "onetime_default_sku"),
    DISPLAY_RATEUS_MODE("display_rateus_mode", "display_rateus_mode"),
    DISPLAY_RATEUS_SESSION_START("display_rateus_session_start", "display_rateus_session_start"),
    HAPPY_MOMENT_MODE("happy_moment_mode", "happy_moment_mode"),
    HAPPY_MOMENT_CAPPING("happy_moment_capping", "happy_moment_capping"),
    SUPPORT_EMAIL("support_email", "support_email"),
    /**
     * ExternalUrl.PRIVACY_POLICY_URL refers to this key.
     */
    PRIVACY_POLICY_URL("privacy_policy_url", "privacy_policy_url"),
    PRELOAD_AD_TYPE("preload_ad_type", "preload_ad_type"),
    NATIVE_PRELOAD_LAYOUT("native_preload_layout", "native_preload_layout"),
    OFFER_MODE("offer_mode", "offer_mode"),
    OFFER_MIN_LAUNCH_COUNT("offer_min_launch_count", "offer_min_launch_count"),
    /**
     * The trailing comma is allowed in Kotlin, so new keys can be appended below without touching
     * this line.
     */
    OFFER_FIRST_DAY_SHOW_LIMIT("offer_first_day_show_limit", "offer_first_day_show_limit"),
}

/** PropertiesLoader's name for the same keys. */
typealias PropertyKey = PreferenceKey

/** Keys read straight from SettingsRepository.remoteConfig. */
typealias RemoteConfigKey = PreferenceKey
