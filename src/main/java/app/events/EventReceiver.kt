package app.events

/**
 * Receives the ad layer's signals (an interstitial dismissed or not shown) collected for a screen.
 */
fun interface EventReceiver<T> {
    suspend fun collect(value: Any?)
}
