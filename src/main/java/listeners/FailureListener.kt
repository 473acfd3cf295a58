package listeners

import com.google.android.gms.tasks.OnFailureListener

/** A task's failure listener that hands the exception to [target]. */
class FailureListener(private val target: (Any?) -> Unit, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        target(e)
    }
}
