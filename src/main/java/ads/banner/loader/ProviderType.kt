package ads.banner.loader

/**
 * The AdView attribute "placement", by ordinal: 0 the exit-dialog native unit, 1 the banner unit,
 * 2 the native unit.
 */
enum class ProviderType {
    ADMOB,
    FAN_RCV,
    FAN_NTV
}
