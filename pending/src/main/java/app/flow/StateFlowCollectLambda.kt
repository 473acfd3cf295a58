/*
 * Fills a shared stream from upstream, and the start policy, compared by identity, decides how.
 * EAGER collects at once. LAZY first waits in firstMatching over the subscription count and then
 * collects. Any other policy turns its command stream into producer runs. create copies the
 * captured values into a new instance and ignores the scope argument, and invoke runs that
 * instance. label records which suspension is pending, and every resumed state except 2 only
 * rethrows a failure and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import concurrency.ChannelScope
import flowsupport.DiscardingCollector
import flowsupport.LatestTransformStream
import flowsupport.SharedStreamBase
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Collects [upstream] into [shared] according to the [started] policy:
 * eagerly, lazily after the first subscriber, or driven by the policy's commands.
 */
class StateFlowCollectLambda(
    val started: StartPolicy,
    val upstream: Stream,
    val shared: SharedStream,
    val initialValue: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 1 is the eager collect, 2 is waiting for the subscription match, 3 is the collect after that
     * match and 4 is the command-driven collect.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return StateFlowCollectLambda(started, upstream, shared, initialValue, completion as Continuation<Any?>)
            as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as ChannelScope, completion as Continuation<*>) as StateFlowCollectLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val done = Unit
        val upstream = this.upstream
        val shared = this.shared

        if (state != 0) {
            if (state == 1) {
                result.getOrThrow()
                return done
            }
            if (state != 2) {
                if (state != 3 && state != 4) {
                    throw IllegalStateException(
                        "call to 'resume' before 'invoke' with coroutine"
                    )
                }
                result.getOrThrow()
                return done
            }
            // Resuming from state 2 means the match was found, so control falls through to the
            // collect below.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val eager = StartPolicies.EAGER
            val started = this.started
            if (started === eager) {
                label = 1
                if (upstream.collect(shared, this) === suspended) {
                    return suspended
                }
                return done
            }
            if (started !== StartPolicies.LAZY) {
                // Commands come from the policy applied to shared's subscription count.
                val commands = Streams.distinctUntilChanged(
                    started.commands((shared as SharedStreamBase).subscriptionCount())
                )
                val producer = ChannelProducerLambda(upstream, shared, initialValue, null)
                label = 4
                // Each command reaches producer as its first argument. FlowBuilderLambda in mode 0
                // calls producer(command, continuation), which builds a ChannelProducerLambda for
                // that command, and then emits the result.
                val mapper = FlowBuilderLambda(producer, null, 0)
                // The combined stream is collected into DiscardingCollector, so only the
                // producers' effects on shared matter.
                var collected: Any? = Streams.buffer(
                    LatestTransformStream(mapper, commands, EmptyCoroutineContext, -2, 1),
                    0
                ).collect(DiscardingCollector.INSTANCE, this)
                // Any outcome that did not suspend is replaced by Unit, so only suspension is
                // passed back as is.
                if (collected !== suspended) {
                    collected = done
                }
                if ((if (collected !== suspended) done else collected) === suspended) {
                    return suspended
                }
                return done
            }
            val subscriptionCount = (shared as SharedStreamBase).subscriptionCount()
            val predicate = CountPredicate(2, null)
            label = 2
            if (Streams.firstMatching(subscriptionCount, predicate, this) === suspended) {
                return suspended
            }
        }

        // Reached right after an immediate match, or after resuming from state 2.
        label = 3
        if (upstream.collect(shared, this) === suspended) {
            return suspended
        }
        return done
    }
}
