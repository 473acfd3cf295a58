package ads.banner.loader

/**
 * The AdView attribute "adType", by ordinal: 0 a banner, 1 a native ad.
 */
enum class AdKind {
    JEDY_BANNER,
    NATIVE
}
