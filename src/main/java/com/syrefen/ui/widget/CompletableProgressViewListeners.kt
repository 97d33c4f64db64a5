/*
 * Lets a coroutine wait for a transition: IconItem resumes it when the transition ends, and
 * MessageExtra, run on cancellation, detaches that listener and ends the view's transitions.
 */
package com.syrefen.ui.widget

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes CompletableProgressView.complete() once its transition ends.
 */
class IconItem(private val continuation: CancellableContinuation<Unit>, private val kind: Int) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        // Detaches itself so it resumes at most once.
        transition.removeListener(this)
        // Resumes only while active, so an already cancelled wait is left alone.
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onTransitionStart(transition: Transition) = Unit
    override fun onTransitionCancel(transition: Transition) = Unit
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionResume(transition: Transition) = Unit
}

/**
 * On cancellation of complete(): drops the listener and ends the transition on the view.
 */
class MessageExtra(
    private val transition: Transition,
    private val listener: Transition.TransitionListener,
    private val view: ViewGroup,
    private val kind: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        transition.removeListener(listener)
        // Posted to the view's thread, since a cancellation handler can run on any thread.
        view.post { TransitionManager.endTransitions(view) }
    }
}
