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
