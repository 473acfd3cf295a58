package app.flow

import flowsupport.Markers
import flowsupport.StreamAbortedException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Stores emitted values in [result]. Mode 0 keeps the first value and aborts
 * the stream; other modes reject a second value.
 */
class SingleElementCollector(
    val result: Ref.ObjectRef<Any?>,
    val mode: Int
) : StreamCollector {
    override fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        when (mode) {
            0 -> {
                // Stores the first value, then throws to stop the upstream. The exception carries
                // this collector as its owner.
                result.element = value
                throw StreamAbortedException(this)
            }
            else -> {
                // Markers.NULL means nothing has been stored yet, so a real null can be told apart
                // from an empty result.
                require(result.element === Markers.NULL) { "Flow has more than one element".toString() }
                result.element = value
                return Unit
            }
        }
    }
}
