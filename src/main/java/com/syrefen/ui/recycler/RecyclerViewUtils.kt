package com.syrefen.ui.recycler

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object RecyclerViewUtils {

    /**
     * Scrolls [recyclerView] to [position] and returns once the list has been laid out there and
     * its item animations have finished.
     */
    suspend fun scrollAndAwait(recyclerView: RecyclerView, position: Int) {
        recyclerView.scrollToPosition(position)
        suspendCancellableCoroutine { continuation ->
            recyclerView.post {
                val animator = recyclerView.itemAnimator
                if (animator == null) {
                    continuation.resume(Unit)
                } else {
                    animator.isRunning(AnimationsFinishedContinuation(continuation))
                }
            }
        }
    }
}

/** Returns once the list's running item animations have finished (at once without any). */
suspend fun awaitAnimationsFinished(recyclerView: RecyclerView) {
    val animator = recyclerView.itemAnimator ?: return
    suspendCancellableCoroutine<Unit> { continuation -> animator.isRunning(AnimationsFinishedContinuation(continuation)) }
}

/** Scrolls a list laid out from the bottom (reverse layout) to its bottom, the first position. */
fun RecyclerView.scrollToBottom() = smoothScrollToPosition(0)
