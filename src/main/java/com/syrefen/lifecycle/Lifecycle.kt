package com.syrefen.lifecycle

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Waits for RESUMED and then starts block as a separate child of lifecycleScope. Cancelling the
 * returned Job after that point does not cancel block.
 */
fun LifecycleOwner.whenResumed(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch {
    withResumed<Unit> { lifecycleScope.launch(block = block) }
}

fun LifecycleOwner.whenStarted(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch {
    withStarted<Unit> { lifecycleScope.launch(block = block) }
}

fun LifecycleOwner.whenCreated(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch {
    withCreated<Unit> { lifecycleScope.launch(block = block) }
}

fun Lifecycle.removeViewOnDestroy(view: ViewGroup) {
  addObserver(OnDestroyObserver { view.removeAllViews() })
}

fun Lifecycle.runOnDestroy(fn: () -> Unit) {
  addObserver(OnDestroyObserver(fn))
}

// Emits the lifecycle state after every lifecycle event.
fun Lifecycle.stateFlow(): Flow<Lifecycle.State> {
  return callbackFlow {
    // trySend is used because the observer callback cannot suspend.
    val observer = LifecycleEventObserver { _, event -> trySend(event.targetState) }
    addObserver(observer)
    // Removing the observer when the collector cancels keeps the lifecycle from holding it.
    awaitClose { removeObserver(observer) }
  }
}

/**
 * The child follows this lifecycle: each event of this lifecycle is handed to the child's registry
 * (a view whose lifecycle is a FlowLifecycleOwner's), from the state this lifecycle is in when bound.
 */
fun Lifecycle.bindChild(child: LifecycleOwner) {
  addObserver(LifecycleEventObserver { _, event -> (child.lifecycle as LifecycleRegistry).handleLifecycleEvent(event) })
}
