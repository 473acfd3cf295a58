package app.ads3

import kotlinx.coroutines.delay

// Retry predicate: waits one second, then always retries.
class Delay1sReturnTrueAlt : suspend (Throwable) -> Boolean {

    /**
     * Never returns false, so the flow keeps retrying, pausing one second each time.
     */
    override suspend fun invoke(cause: Throwable): Boolean {
        delay(timeMillis = 1_000)
        return true
    }
}
