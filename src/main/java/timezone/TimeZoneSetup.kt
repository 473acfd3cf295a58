package timezone

import java.util.concurrent.atomic.AtomicBoolean

/** Whether the application's start registered the time-zone rules already (once per process). */
object TimeZoneSetup {
    @JvmField
    val initialized = AtomicBoolean()
}
