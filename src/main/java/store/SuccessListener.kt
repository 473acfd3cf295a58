package store

import com.google.android.gms.tasks.OnSuccessListener

/** A task's success listener that hands the result to [target]. */
class SuccessListener(private val target: (Any?) -> Unit, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        target(result)
    }
}
