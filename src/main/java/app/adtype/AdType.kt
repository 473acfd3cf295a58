package app.adtype

/**
 * Ad formats as named in the ad_impression event's "ad_type".
 */
enum class AdType(val typeName: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    APP_OPEN("app_open")
}
