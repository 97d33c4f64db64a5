package com.syrefen

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Provides logic to run some block of suspendable code avoiding concurrency.
 */
class ControlledRunner {

    private val running = AtomicReference<Deferred<*>?>(null)

    /**
     * Cancels the previously executed block and waits for its completion and then runs the [block].
     *
     * @param block A suspendable block.
     *
     * @return The result of the completed [block].
     */
    suspend fun <T> cancelPreviousThenRun(block: suspend () -> T): T = coroutineScope {
        // Lazy start keeps the block from running before this call owns the slot, so it never
        // overlaps the previous one.
        val current = async(start = CoroutineStart.LAZY) { block.invoke() }
        // Clears the slot only while it still holds this deferred, so a newer registration is
        // kept.
        current.invokeOnCompletion { running.compareAndSet(current, null) }

        while (true) {
            if (running.compareAndSet(null, current)) {
                return@coroutineScope current.await()
            }

            // The owner finished after the failed claim, so try claiming again.
            if (running.get() == null) {
                continue
            }

            // Joins so the previous block has fully stopped before the next claim.
            running.get()?.cancelAndJoin()
            yield()
        }
        // Only the returns above leave the loop.
        @Suppress("UNREACHABLE_CODE") error("unreachable")
    }

    /**
     * Joins to the previously executed block or executes the block.
     *
     * @param block A suspendable block.
     *
     * @return The result of the previously executed block or the newly completed [block].
     */
    suspend fun <T> joinPreviousOrRun(block: suspend () -> T): T = coroutineScope {
        val current = async(start = CoroutineStart.LAZY) { block.invoke() }
        current.invokeOnCompletion { running.compareAndSet(current, null) }

        while (true) {
            if (running.compareAndSet(null, current)) {
                return@coroutineScope current.await()
            }

            if (running.get() == null) {
                continue
            }

            val previous = running.get()

            if (previous != null) {
                // This block never started; cancelling just discards it.
                current.cancel()

                @Suppress("UNCHECKED_CAST")
                val result = previous.await() as T
                return@coroutineScope result
            }

            yield()
        }
        @Suppress("UNREACHABLE_CODE") error("unreachable")
    }
}
