/*
 * Firebase component factory that builds a coroutine dispatcher from an Executor held in the
 * component container. The integer kind picks which qualified Executor is fetched, and the
 * companion object holds one shared factory for each kind from 0 to 3, ready for component
 * registration.
 */
package app.executors

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorComponentFactory(@JvmField val kind: Int) : ComponentFactory<CoroutineDispatcher> {

    /**
     * Kinds 0, 1 and 2 each have their own qualifier, and every other value falls to the R2.d_2
     * branch. Kind order is not qualifier order: kind 1 reads R2.c_2 and kind 2 reads R2.b_2.
     */
    override fun create(container: ComponentContainer): CoroutineDispatcher = when (kind) {
        0 -> container.get(Qualified.qualified(R2.a_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        1 -> container.get(Qualified.qualified(R2.c_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        2 -> container.get(Qualified.qualified(R2.b_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        else -> container.get(Qualified.qualified(R2.d_2::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

    /**
     * FOURTH uses kind 3, which reaches the else branch, so any kind from 3 upward would give the
     * same dispatcher source.
     */
    companion object {

        @JvmField
        val FIRST = ExecutorComponentFactory(0)

        @JvmField
        val SECOND = ExecutorComponentFactory(1)

        @JvmField
        val THIRD = ExecutorComponentFactory(2)

        @JvmField
        val FOURTH = ExecutorComponentFactory(3)
    }
}
