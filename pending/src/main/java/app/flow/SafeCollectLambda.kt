/*
 * Forwards an upstream stream through a ForwardingCollector built from a fresh reference, the
 * channel scope and the pending result, and reports failures to that pending result. create copies
 * upstream and deferred into a new instance that holds the scope, and invoke starts it. If collect
 * throws, either at once or through a resumed result, deferred is marked completing with a
 * FailedOutcome. The failure is then rethrown to the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import app.listeners.ForwardingCollector
import concurrency.ChannelScope
import concurrency.FailedOutcome
import concurrency.PendingResult
import concurrency.PendingResultImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Collects [upstream] and completes [deferred] with the failure if collection throws.
 */
class SafeCollectLambda(
    val upstream: Stream,
    val deferred: PendingResult,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = SafeCollectLambda(upstream, deferred, completion as Continuation<Any?>)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as ChannelScope, completion as Continuation<*>) as SafeCollectLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val deferred = this.deferred
        // Both branches yield the Throwable to report; normal completion returns Unit before it
        // reaches the reporting step.
        val failure: Throwable = if (state != 0) {
            if (state != 1) {
                // This throw and the getOrThrow at the start of state 0 sit outside any try, so
                // those failures are not recorded in deferred.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                result.getOrThrow()
                return Unit
            } catch (e: Throwable) {
                e
            }
        } else {
            result.getOrThrow()
            val scope = this.scope as ChannelScope
            try {
                val ref = Ref.ObjectRef<Any?>()
                val collector = ForwardingCollector(ref, scope, deferred)
                // Set before collect so that a later resume takes the state 1 path.
                label = 1
                if (upstream.collect(collector, this) === suspended) {
                    return suspended
                }
                return Unit
            } catch (e: Throwable) {
                e
            }
        }
        (deferred as PendingResultImpl).makeCompleting(FailedOutcome(false, failure))
        // Rethrown after it is recorded, so the caller's continuation also sees the failure.
        throw failure
    }
}
