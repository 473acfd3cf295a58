package app.ads2

/**
 * Ad providers the consent gate can build, by the config value "ad_provider" (upper-cased).
 */
enum class AdNetworks {
    ADMOB
}
