/*
 * Turns the Firebase component container's qualified executors into coroutine dispatchers. One
 * factory class covers four executor kinds, chosen by the integer id given at construction. The
 * companion object holds one shared instance per kind. When the container calls create, the
 * factory looks up the Executor registered under the matching annotation qualifier and wraps it
 * with asCoroutineDispatcher.
 */
package app.executor

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The id selects the qualifier: 0 is Background, 1 is Lightweight, 2 is Blocking, and any other
 * value is UiThread.
 */
class ExecutorFactory(val id: Int) : ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any {
        val qualified: Executor
        when (this.id) {
            0 -> {
                qualified = container.get(Qualified(Background::class.java, Executor::class.java)) as Executor
                return qualified.asCoroutineDispatcher()
            }
            1 -> {
                qualified = container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor
                return qualified.asCoroutineDispatcher()
            }
            2 -> {
                qualified = container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor
                return qualified.asCoroutineDispatcher()
            }
            else -> {
                // Every id outside 0 to 2 lands here, so both 3 and -1 resolve to the UiThread
                // executor.
                qualified = container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor
                return qualified.asCoroutineDispatcher()
            }
        }
    }

    /**
     * These are pre-built factories whose ids match the branches in create, so callers can
     * register them without knowing the numbers.
     */
    companion object {
        @JvmField
        val blockingExecutor = ExecutorFactory(2)
        @JvmField
        val backgroundExecutor = ExecutorFactory(0)
        @JvmField
        val lightweightExecutor = ExecutorFactory(1)
        @JvmField
        val uiExecutor = ExecutorFactory(3)
    }
}
