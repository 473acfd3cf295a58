/*
 * Formats one adapter status map entry as a single log line. For example, key "X" yields "X -
 * <description> <state>, latency: <latency>".
 */
package app.ads3

import com.google.android.gms.ads.initialization.AdapterStatus

object AdapterStatusFormatter : Function1<Map.Entry<String, AdapterStatus>, CharSequence> {
    override fun invoke(entry: Map.Entry<String, AdapterStatus>): CharSequence {
        val key = entry.key
        val value = entry.value
        val description = value.getDescription()
        return "$key - $description ${value.getInitializationState()}, latency: ${value.getLatency()}"
    }
}
