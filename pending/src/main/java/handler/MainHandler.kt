/*
 * Creates a Handler on a given Looper, asking for an asynchronous one where the platform allows
 * it; the companion's init wraps a main-looper handler in a HandlerContext and yields null if
 * building it throws.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainHandler {
    companion object {

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Main-thread dispatcher; null when the handler cannot be created.
            val mainDispatcher =
                runCatching {
                    HandlerContext(
                        handler = createHandler(Looper.getMainLooper()),
                    )
                }.getOrNull()
        }

        fun createHandler(looper: Looper): Handler =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and up, createAsync is found and invoked by reflection as a static
                // method, hence the null receiver.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    // The final true requests an async handler; only a missing constructor falls
                    // back to the plain Handler, and other reflection errors propagate.
                    constructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    Handler(looper)
                }
            }
    }
}
