package app.analytics

/** An analytics service the SDK can report to (setting ANALYTICS_PROVIDERS). */
enum class AnalyticsProvider {
    FIREBASE,
}
