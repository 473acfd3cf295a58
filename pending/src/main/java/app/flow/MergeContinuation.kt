/*
 * Serves as the continuation when Streams.firstMatching suspends. On resume it stores the result,
 * sets label's top bit without losing its state bits, and re-enters firstMatching with a null
 * stream and a null predicate, passing only itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.listeners.MatchingCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class MergeContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var predicate: Function2<Any?, Any?, Any?>? = null
    var ref: Ref.ObjectRef<Any?>? = null
    var collector: MatchingCollector? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return Streams.firstMatching(null, null, this)
    }
}
