/*
 * One collector class covers seven branches, chosen by kind, and delegate and state hold whatever
 * each branch needs. Depending on the branch that is a callback with a scope or Ref'd job to
 * cancel, a downstream collector, a Ref to record into, a predicate, or a started flag. emit casts
 * those fields anew for each value, so the constructor's kind must match the types passed with it.
 * Kinds 4 and 5 stop collection by throwing an ExceptionWrapper that carries this collector.
 */
package app.ads

import androidx.datastore.preferences.core.Preferences
import app.flow.ExceptionWrapper
import app.prefs.PrefsKeys
import app.prefs.PrefsValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/** Flow collector whose handling of each value is selected by [kind]. */
class WrappedFlowCollector(private val kind: Int, private val delegate: Any, private val state: Any) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> invokeAndCancel()
            1 -> {
                val preferences = value as Preferences
                (delegate as FlowCollector<Any?>).emit(PrefsValue(preferences[PrefsKeys.VALUE]))
            }
            2 -> {
                // Any value other than true, null included, runs the callback and then cancels the
                // job held in the Ref, if one is set.
                if (value as Boolean? != true) {
                    (delegate as () -> Any?).invoke()
                    val job = (state as Ref.ObjectRef<*>).element as Job?
                    job?.cancel(null)
                }
            }
            3 -> {
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (state as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            4 -> {
                // Values pass downstream while the predicate holds, and the first rejected value
                // aborts collection.
                if ((delegate as suspend (Any?) -> Boolean)(value)) {
                    (state as FlowCollector<Any?>).emit(value)
                } else {
                    throw ExceptionWrapper(this)
                }
            }
            5 -> {
                // Values the predicate rejects are skipped. The first one it accepts is stored and
                // ends collection.
                if ((delegate as suspend (Any?) -> Boolean)(value)) {
                    (state as Ref.ObjectRef<Any?>).element = value
                    throw ExceptionWrapper(this)
                }
            }
            else -> onSubscriptionCount((value as Number).toInt())
        }
    }

    /** Emits [SharingCommand.START] once, at the first positive subscriber count. */
    @Suppress("UNCHECKED_CAST")
    suspend fun onSubscriptionCount(count: Int) {
        if (count > 0) {
            val started = delegate as Ref.BooleanRef
            if (!started.element) {
                // The flag is set before emitting, so a reentrant call made during that emit
                // cannot send START a second time.
                started.element = true
                (state as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * The scope is cancelled only after the callback returns normally. If the callback throws, the
     * cancel is never reached.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeAndCancel() {
        (delegate as suspend () -> Any?).invoke()
        (state as CoroutineScope).cancel()
    }
}
