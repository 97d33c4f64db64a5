/*
 * Ties coroutine work to a lifecycle or to composition: the internal functions run in a scope the
 * caller supplies, and the composables start the work in LaunchedEffect, which cancels it when
 * they leave composition.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun CoroutineScope.repeatOnLifecycleEffect(
    lifecycleOwner: LifecycleOwner,
    targetState: Lifecycle.State,
    action: suspend CoroutineScope.() -> Unit
) {
    // Returns at once; the launched job stays suspended in repeatOnLifecycle until the lifecycle
    // is destroyed or the scope is cancelled.
    launch {
        lifecycleOwner.repeatOnLifecycle(targetState, action)
    }
}

internal suspend fun <T> collectAsEffect(
    flow: Flow<T>, block: (value: T) -> Unit,
    context: CoroutineContext
) {
    // onEach comes before flowOn, so block runs on the given context
    flow.onEach(block).flowOn(context).collect()
}

// Runs [action] each time the lifecycle reaches RESUMED and cancels it when it drops below.
@Composable
fun RepeatOnLifecycleEffect(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    action: suspend CoroutineScope.() -> Unit,
) {
    val state = Lifecycle.State.RESUMED
    // Keyed on the owner, so a new owner cancels this effect and starts a fresh one; state is a
    // constant and never triggers a restart.
    LaunchedEffect(lifecycleOwner, state) {
        lifecycleOwner.repeatOnLifecycle(state, action)
    }
}

@Composable
fun <T> Flow<T>.collectAsEffect(
    context: CoroutineContext = EmptyCoroutineContext,
    block: (T) -> Unit
) {
    // Keyed on Unit, so a later flow, context or block passed in does not restart collection; the
    // first ones stay in use.
    LaunchedEffect(Unit) {
        withContext(context) {
            collect { block(it) }
        }
    }
}
