/*
 * Forwards every event from the ad provider's event flow to the receiver, throwing
 * IllegalStateException only when the provider or its flow is null.
 */
package app.ads

import app.ads2.ConsentGate
import app.events.EventReceiver

class ManagerInitWaiter(
    private val source: EventReceiver<*>
){

    suspend fun await() {
        ConsentGate.admobProvider?.eventFlow?.collect {
            source.collect(it)
        }?: throw IllegalStateException(
            "Manager was not initialized. Please call AdManager.init() method in your Application class"
        )
    }
}
