package ads.banner

/**
 * Banner sizes by ordinal: 0 an anchored adaptive banner (50dp high), 1 a 300x250 medium rectangle,
 * 2 a 320x100 large banner.
 */
enum class JedyBannerAdSize {
    SMALL,
    BIG,
    LARGE
}
