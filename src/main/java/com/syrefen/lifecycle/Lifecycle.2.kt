package com.syrefen.lifecycle

import android.view.ViewGroup
import androidx.compose.ui.platform.L0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import compat.LifecycleHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

fun LifecycleHost.whenCreated(
  block: suspend CoroutineScope.() -> Unit
) {
  // repeatOnLifecycle runs block each time the state reaches CREATED and cancels it when the state
  // drops below. The launched job ends with lifecycleScope.
  lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.CREATED, block) }
}

fun LifecycleOwner.whenStarted(
  block: suspend CoroutineScope.() -> Unit
) {
  // Same as whenCreated, but block restarts on every STARTED and is cancelled on stop.
  lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }
}

fun LifecycleOwner.whenResumed(
  block: suspend CoroutineScope.() -> Unit
) {
  lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED, block) }
}

fun Lifecycle.removeViewOnDestroy(view: ViewGroup) {
  addObserver(L0_2(view, 1))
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
