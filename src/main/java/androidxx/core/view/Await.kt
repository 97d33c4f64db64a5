package androidxx.core.view

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the view is about to be drawn next.
 */
suspend fun View.awaitPreDraw() = suspendCancellableCoroutine { continuation ->
    val observer = viewTreeObserver
    val listener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (observer.isAlive) observer.removeOnPreDrawListener(this) else viewTreeObserver.removeOnPreDrawListener(this)
            if (continuation.isActive) continuation.resume(Unit)
            return true
        }
    }
    observer.addOnPreDrawListener(listener)
    continuation.invokeOnCancellation {
        if (observer.isAlive) observer.removeOnPreDrawListener(listener) else viewTreeObserver.removeOnPreDrawListener(listener)
    }
}

/**
 * Suspends until the animation ends or is cancelled; cancelling the caller cancels the animation.
 */
suspend fun ViewPropertyAnimator.awaitEnd() = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            setListener(null)
            if (continuation.isActive) continuation.resume(Unit)
        }
    })
}
