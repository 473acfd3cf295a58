/*
 * Runs the wrapped callback; when x is not 1, a null callback throws NullPointerException.
 */
package app.ads

class CallbackRunner(private val callback: (() -> Unit)?, private val x: Int) : () -> Unit {
    override fun invoke() {
        if (x == 1) callback?.invoke()
        else callback!!()
    }
}
