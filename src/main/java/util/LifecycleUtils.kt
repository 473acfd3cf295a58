package util

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

object LifecycleUtils {
    /**
     * The lifecycle owner (the activity) behind a view's context, unwrapping context wrappers.
     */
    @JvmStatic
    fun findLifecycleOwner(context: Context): LifecycleOwner {
        var current: Context? = context
        while (current != null) {
            if (current is LifecycleOwner) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        throw IllegalStateException("No LifecycleOwner behind $context")
    }
}
