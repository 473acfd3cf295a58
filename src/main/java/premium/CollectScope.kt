/*
 * Launches a CollectJob in the given scope and stores its Job in a shared reference so the
 * collector can cancel itself.
 */
package premium

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CollectScope(private val block: () -> Unit) {
    fun launchIn(scope: CoroutineScope) {
        val job = Ref.ObjectRef<Job>()

        job.element = scope.launch {
            CollectJob(block, job).run()
        }
    }
}
