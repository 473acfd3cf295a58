/*
 * Runs as a one-argument callback whose argument is cast but not used. Kind 0 invokes an optional
 * no-argument callback, and every other kind removes the callback Runnable from the target's
 * handler.
 */
package ads.callbacks

import handler.HandlerHolder

class RunnableCleanup(val kind: Int, val target: Any, val callback: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                val b = p1 as Boolean?
                val d = (this.target as BitmapSaveTask).data
                // A null callback makes kind 0 do nothing.
                val d1 = this.callback as (() -> Unit)?
                if (d1 == null) {
                    return
                }
                d1.invoke()
            }

            else -> {
                val e = p1 as Throwable?
                (this.target as HandlerHolder).handler.removeCallbacks(this.callback as Runnable)
            }
        }
    }
}
