/*
 * Bridges an Animator's listener callbacks to a coroutine suspension, so a caller can wait for an
 * animation to finish.
 */
package androidxx.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this animator ends. A cancelled animator cancels the caller; cancelling the
 * caller cancels the animator.
 */
suspend fun Animator.awaitEnd() {
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        addListener(object : AnimatorListenerAdapter() {
            // Animator reports onAnimationEnd after onAnimationCancel as well; this flag tells the
            // two endings apart.
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animation.removeListener(this)
                // Skips a continuation the caller already cancelled, since that cancellation also
                // cancelled the animator.
                if (continuation.isActive) {
                    if (cancelled) continuation.cancel() else continuation.resume(Unit)
                }
            }
        })
    }
}
