/*
 * Turns a suspend block into one stream step that calls the block and emits what it returns.
 * invoke gets a collector and an input, builds a fresh instance holding them, and runs its
 * invokeSuspend. The instance that receives invoke only serves as a template carrying block and
 * mode. Both modes share three states: 0 calls block, 1 resumes with block's result, and 2 resumes
 * after emit. Both calls may suspend, so label is set before each one and the resume picks up at
 * the matching step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Runs [block] and emits its result to the collector. Mode 0 passes a single
 * value to a two-argument block; other modes unpack a two-element array for a
 * three-argument block.
 */
class FlowBuilderLambda(
    val block: Function<*>,
    completion: Continuation<Any?>?,
    val mode: Int
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    /**
     * 0 means not started, 1 means waiting on block and 2 means waiting on emit; any other value
     * throws on resume.
     */
    var label = 0
    var collector: StreamCollector? = null
    /**
     * The single argument in mode 0, or a two-element array in the other modes.
     */
    var input: Any? = null

    override fun invoke(collector: Any?, input: Any?, completion: Any?): Any? {
        val target = collector as StreamCollector
        when (mode) {
            0 -> {
                val lambda = FlowBuilderLambda(block as Function2<*, *, *>, completion as Continuation<Any?>, 0)
                lambda.collector = target
                lambda.input = input
                return lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                // Throws ClassCastException if the input is not an Array. Any mode other than 0
                // becomes 1 in the new instance.
                val values = input as Array<Any?>
                val lambda = FlowBuilderLambda(block as Function3<*, *, *, *>, completion as Continuation<Any?>, 1)
                lambda.collector = target
                lambda.input = values
                return lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                val target: StreamCollector
                var value: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    target = collector!!
                    // Resumed from state 1, the result is block's return value, or its failure is
                    // rethrown here.
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    target = collector!!
                    val argument = input
                    collector = target
                    label = 1
                    value = (block as Function2<Any?, Any?, Any?>).invoke(argument, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Cleared before emit, so a suspended instance no longer holds the collector;
                // target keeps the local reference.
                collector = null
                label = 2
                if (target.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val state = label
                val target: StreamCollector
                var value: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        result.getOrThrow()
                        return Unit
                    }
                    target = collector!!
                    value = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    target = collector!!
                    val values = input as Array<Any?>
                    // The array needs at least two elements, and only the first two reach block.
                    val first = values[0]
                    val second = values[1]
                    collector = target
                    label = 1
                    value = (block as Function3<Any?, Any?, Any?, Any?>).invoke(first, second, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                collector = null
                label = 2
                if (target.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
