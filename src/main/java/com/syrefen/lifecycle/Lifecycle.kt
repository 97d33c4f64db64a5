package com.syrefen.lifecycle

import androidx.compose.ui.platform.L0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import app.syrefen.callbacks.ActionInvoker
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

/**
 * The observer stays registered until the collector cancels. awaitClose then runs the cleanup
 * given the lifecycle and the observer.
 */
fun Lifecycle.stateFlow(): Flow<Lifecycle.State> = callbackFlow {
    val observer = L0_2(this, 2)
    this@stateFlow.a(observer)

    awaitClose(ActionInvoker(8, this@stateFlow, observer))
}
