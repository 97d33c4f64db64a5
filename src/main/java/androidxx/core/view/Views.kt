/*
 * Suspending wrappers for one-shot view events: layout, pre-draw and a ViewPropertyAnimator's end.
 * Each registers a listener inside suspendCancellableCoroutine. When the listener fires, it
 * unregisters itself and then resumes or cancels the caller.
 */
package androidxx.core.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until this view has been laid out; returns at once when it is laid out and no layout is pending. */
suspend fun View.awaitLayout() {
    // With nothing pending, no further layout pass may come, and the listener might never fire.
    if (isLaidOut && !isLayoutRequested) return
    suspendCancellableCoroutine { continuation ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removed before resuming, so a later layout pass cannot resume the continuation a
                // second time, which would throw.
                view.removeOnLayoutChangeListener(this)
                continuation.resume(Unit)
            }
        }
        continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
        addOnLayoutChangeListener(listener)
    }
}

/**
 * Given its own JVM name because the extension above compiles to the same signature.
 */
@JvmName("awaitLayoutOf")
suspend fun awaitLayout(view: View) = view.awaitLayout()

/** Suspends until the next pre-draw pass of this view. */
suspend fun View.awaitPreDraw() {
    suspendCancellableCoroutine { continuation ->
        val observer = viewTreeObserver
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The observer captured at registration can die when the view is reattached; the
                // view's current observer is then used instead.
                if (observer.isAlive) observer.removeOnPreDrawListener(this) else viewTreeObserver.removeOnPreDrawListener(this)
                continuation.resume(Unit)
                return true
            }
        }
        continuation.invokeOnCancellation {
            if (observer.isAlive) observer.removeOnPreDrawListener(listener) else viewTreeObserver.removeOnPreDrawListener(listener)
        }
        observer.addOnPreDrawListener(listener)
    }
}

/**
 * Suspends until this animation ends. A cancelled animation cancels the caller; cancelling the
 * caller cancels the animation.
 */
suspend fun ViewPropertyAnimator.awaitEnd() {
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        // Replaces whatever listener this animator already had, since a ViewPropertyAnimator keeps
        // only one.
        setListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cleared so the animator does not keep this listener for its next animation.
                setListener(null)
                if (continuation.isActive) {
                    if (cancelled) continuation.cancel() else continuation.resume(Unit)
                }
            }
        })
    }
}
