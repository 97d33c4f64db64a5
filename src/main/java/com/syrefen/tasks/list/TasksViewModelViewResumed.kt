/*
 * Refetches tasks in the view model's scope without a loading state. Cancellation is rethrown, and
 * other failures are only logged, so the previous state stays in place.
 */
package com.syrefen.tasks.list

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import logging.Logger

fun TasksViewModel.onViewResumed() {
    viewModelScope.launch {
        try {
            state.value = fetchTasks()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Logger.log("Tasks", 4, "Unable to refresh tasks after resume", t)
        }
    }
}
