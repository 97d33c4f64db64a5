package com.syrefen.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Launches without suspending the caller. repeatOnLifecycle runs action each time the lifecycle
 * reaches targetState and cancels it when the lifecycle drops below.
 */
internal fun CoroutineScope.repeatOnLifecycleEffect(
    lifecycleOwner: LifecycleOwner,
    targetState: Lifecycle.State,
    action: suspend CoroutineScope.() -> Unit
) {
    launch {
        lifecycleOwner.repeatOnLifecycle(targetState, action)
    }
}

/**
 * Suspends until the flow completes, so it only returns for a finite flow or on cancellation.
 */
internal suspend fun <T> collectAsEffect(
    flow: Flow<T>, block: (value: T) -> Unit,
    context: CoroutineContext
) {
    // onEach comes before flowOn, so block runs on the given context
    flow.onEach(block).flowOn(context).collect()
}
