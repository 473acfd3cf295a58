package extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/** The activity this context is, or wraps; throws when it belongs to none. */
fun Context.getActivity(): ComponentActivity {
    var context: Context = this
    while (context !is ComponentActivity) {
        context = (context as? ContextWrapper)?.baseContext
            ?: throw IllegalStateException("The context does not belong to an activity: $this")
    }
    return context
}
