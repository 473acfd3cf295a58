package coroutine

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Controls where the coroutine's body is executed.
 */
@Suppress("EXPOSED_SUPER_CLASS")
public abstract class CoroutineDispatcher :
    @Suppress("DEPRECATION_ERROR")
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    /**
     * Lets a lookup by the base ContinuationInterceptor key reach a dispatcher; the lambda yields
     * null for any other interceptor.
     */
    public companion object Key : DispatcherKey<ContinuationInterceptor>(ContinuationInterceptor,
        { it as? CoroutineDispatcher })

    /**
     * Returns `true` if execution should be dispatched into another thread (or event loop) and
     * `false` if execution can be performed in the current thread.
     *
     * Only [Unconfined] runs the block in place.
     */
    @InternalCoroutinesApi
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // Unconfined is the only dispatcher that reports false, so its blocks run in the caller's
        // thread.
        return this !is Unconfined
    }

    /**
     * Dispatches execution of a runnable [block] onto another thread in the given [context].
     *
     * @param context the original coroutine context that the [block] execution originates from.
     * @param block the runnable block of code to execute.
     */
    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Dispatches execution of a runnable [block] in the given [context] by calling [dispatch].
     */
    @InternalCoroutinesApi
    public open fun dispatchSafely(context: CoroutineContext, block: Runnable) {
        // Adds no handling of its own; any exception from dispatch reaches the caller.
        dispatch(context, block)
    }

    /**
     * @suppress
     */
    @InternalCoroutinesApi
    @Suppress("UNCHECKED_CAST")
    public final override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (key is DispatcherKey<*>) {
            // Returns this only when the key accepts this element's key and the cast succeeds;
            // otherwise the element stays hidden.
            if (key.isSubKey(this.key)) key.tryCast(this) as E? else null
        } else {
            // A plain ContinuationInterceptor key always finds this dispatcher.
            if (ContinuationInterceptor === key) this as E else null
        }

    /**
     * @suppress
     */
    @InternalCoroutinesApi
    public final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (key is DispatcherKey<*>) {
            // Removal needs the same two checks as get; if either fails, the context is returned
            // unchanged.
            if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        } else {
            // Removing by ContinuationInterceptor always leaves an empty context.
            if (ContinuationInterceptor === key) EmptyCoroutineContext else this
        }

    /**
     * @suppress
     */
    public override fun toString(): String = "$classSimpleName@$hexAddress"
}
