/*
 * Forwards each success result to the handler. Every kind value takes the same path, so kind has
 * no effect on behaviour.
 */
package ads.callbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessHandler(val handler: (Any?) -> Unit, val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) {
        when (this.kind) {
            0 -> {
                this.handler.invoke(o)
            }

            1 -> {
                this.handler.invoke(o)
            }

            else -> {
                this.handler.invoke(o)
            }
        }
    }
}
