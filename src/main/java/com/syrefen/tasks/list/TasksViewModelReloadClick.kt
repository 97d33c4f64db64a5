/*
 * Reloads in the view model's scope, moving state to LoadingState and then to the fetched result.
 * Cancellation is rethrown so the coroutine still cancels. Any other failure is logged, then sets
 * IdleState when w3_2.d returns true, or otherwise an Error wrapping the throwable.
 */
package com.syrefen.tasks.list

import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import logging.Logger

fun TasksViewModel.onReloadClick() {
    viewModelScope.launch {
        try {
            state.value = LoadingState
            state.value = fetchTasks()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Logger.log("Tasks", 4, "Unable to reload tasks", t)
            if (w3_2.d(t)) {
                state.value = IdleState
            } else {
                state.value = Error(throwable = t)
            }
        }
    }
}
