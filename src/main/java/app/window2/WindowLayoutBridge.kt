/*
 * Keeps a lock and a map from consumer to coroutine Job in javaAdapter, and removeListener cancels
 * and removes a consumer's Job while holding that lock.
 */
package app.window2

import androidx.window.java.core.a_2
import androidx.window.layout.i_2
import androidx.window.layout.j

import java.util.concurrent.locks.ReentrantLock

import callbacks.Consumer

import kotlinx.coroutines.Job as f0_2

class WindowLayoutBridge(val tracker: j) : i_2 {

    val javaAdapter = a_2()

    // Cancels the job feeding this consumer and forgets it.
    fun removeListener(consumer: Consumer<*>) {
        val lock: ReentrantLock = javaAdapter.a
        lock.lock()
        val listeners = javaAdapter.b
        try {
            (listeners[consumer] as f0_2?)?.cancel(null)
            // For an unknown consumer no Job is found, so nothing is cancelled or removed.
            listeners.remove(consumer)
        } finally {
            lock.unlock()
        }
    }
}
