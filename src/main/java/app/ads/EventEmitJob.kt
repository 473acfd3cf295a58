/*
 * Forwards every value emitted on AdsAnalyticsManager.events to the receiver, suspending for as
 * long as collection lasts.
 */
package app.ads

import app.events.EventReceiver

class EventEmitJob(private val source: EventReceiver<*>) {
    suspend fun emit() {
        AdsAnalyticsManager.events.collect { source.collect(it) }
    }
}
