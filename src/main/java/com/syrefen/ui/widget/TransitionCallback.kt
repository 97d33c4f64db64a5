/*
 * Implements q_2, with each callback's behavior picked by kind. For kind 0, the object passed as
 * runnable is treated as a CancellableContinuation, and a resumes it if it is still active. For
 * any other kind, a runs the runnable. For every kind, d forwards to a. Only kind 0 makes b call
 * g, which does nothing for that kind.
 */
package com.syrefen.ui.widget

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation as l_2
import q3.q_2
import q3.s_2

class TransitionCallback(
    runnable: Runnable,
    private val kind: Int
) : q_2 {

    private val runnable: Runnable

    init {
        this.runnable = runnable
    }

    override fun a(transition: s_2) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = runnable as l_2<Unit>
                // The isActive check stops a cancelled or already resumed continuation from being
                // resumed again, which would throw IllegalStateException.
                if (continuation.isActive) continuation.resume(Unit)
            }
            else -> runnable.run()
        }
    }

    override fun b(transition: s_2) {
        when (kind) {
            0 -> g(transition)
            else -> {}
        }
    }

    override fun c(transition: s_2) {
    }

    override fun d(transition: s_2) {
        when (kind) {
            // Both branches call a, so d behaves the same for every kind.
            0 -> a(transition)
            else -> a(transition)
        }
    }

    override fun e(transition: s_2) {
    }

    override fun f(transition: s_2) {
    }

    override fun g(transition: s_2) {
        when (kind) {
            0 -> {}
            else -> throw NullPointerException()
        }
    }
}
