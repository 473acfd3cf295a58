/*
 * Runs one step of a shared stream's life for each share command it receives. invoke passes the
 * command to create, which copies the captured upstream, shared and initialValue into a fresh
 * instance holding that command, and then runs that instance's invokeSuspend. Ordinal 0 collects
 * upstream straight into shared and can stay suspended for as long as collection lasts. Ordinal 2
 * either empties shared's replay cache or pushes initialValue into it. Any other ordinal finishes
 * at once. label records whether a collection is pending, so a resume lands in the right branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Reacts to a share command: the first command collects [upstream] into
 * [shared], the third one resets the cache or re-emits [initialValue].
 */
class ChannelProducerLambda(
    val upstream: Stream,
    val shared: SharedStream,
    val initialValue: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 before the first run and 1 while upstream.collect is suspended; any other value makes
     * invokeSuspend throw.
     */
    var label: Int = 0

    /**
     * The ShareCommand this instance acts on, set by create; invokeSuspend casts it back to read
     * its ordinal.
     */
    var command: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = ChannelProducerLambda(upstream, shared, initialValue, completion as Continuation<Any?>)
        lambda.command = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(command: Any?, completion: Any?): Any? {
        return (create(command as ShareCommand, completion as Continuation<*>) as ChannelProducerLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val ordinal = (command as ShareCommand).ordinal
            val target = shared
            if (ordinal != 0) {
                if (ordinal == 2) {
                    val noValue = Streams.NO_VALUE
                    val value = initialValue
                    // NO_VALUE marks that no initial value was given, so the cache is cleared
                    // instead of refilled.
                    if (value === noValue) {
                        target.resetReplayCache()
                    } else {
                        target.tryEmit(value)
                    }
                }
            } else {
                // Set before collect so that a resume after suspension takes the state 1 branch,
                // which only rethrows a failure and returns Unit.
                label = 1
                if (upstream.collect(target, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
