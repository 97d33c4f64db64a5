package com.syrefen.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Runs [action] each time the lifecycle reaches RESUMED and cancels it when it drops below.
@Composable
fun RepeatOnLifecycleEffect(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    action: suspend CoroutineScope.() -> Unit,
) {
    val state = Lifecycle.State.RESUMED
    // A new owner restarts the repeating collection against that owner's lifecycle.
    LaunchedEffect(lifecycleOwner, state) {
        lifecycleOwner.repeatOnLifecycle(state, action)
    }
}

@Composable
fun <T> Flow<T>.collectAsEffect(
    context: CoroutineContext = EmptyCoroutineContext,
    block: (T) -> Unit
) {
    // Keyed on Unit, so a later receiver flow or block is ignored until this leaves composition.
    LaunchedEffect(Unit) {
        // The empty default keeps the composition's own coroutine context.
        withContext(context) {
            collect { block(it) }
        }
    }
}
