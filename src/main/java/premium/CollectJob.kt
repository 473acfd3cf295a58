/*
 * Collects the premium state until it becomes true, then runs the block and cancels the job held
 * in the reference.
 */
package premium

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class CollectJob(private val block: () -> Unit, private val job: Ref.ObjectRef<Job>) {
    suspend fun run() {
        PremiumUtils.premiumState.value.collect {
            if(it == true) {
                block.invoke()

                job.element?.cancel()
            }
        }
    }
}
