/*
 * Supplies one shared zero-argument function, INSTANCE, whose call always returns null.
 */
package app.flow

import kotlin.jvm.internal.Lambda

/** Lambda that always returns null. */
class EmptyResultLambda(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val INSTANCE = EmptyResultLambda(0)
    }
}
