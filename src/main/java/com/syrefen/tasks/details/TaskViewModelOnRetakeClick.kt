/*
 * Retakes a task with loading shown throughout: a finished quest triggers onBackPressed, an
 * already-started submission is reopened locally, otherwise the server retakes it and local field
 * data resets.
 */
package com.syrefen.tasks.details

import androidx.lifecycle.viewModelScope
import com.syrefen.api.mobile.entities.Task
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import logging.Logger

fun TaskViewModel.onRetakeClick() = viewModelScope.launch {
    try {
        loading.emit(true)
        questData?.refresh()

        if (questData?.isFinished == true) {
            i5_2.b(context).onBackPressed()
        } else {
            // Only a shown task with a Started last submission skips the server retake.
            val task = (state.value as? TaskContentState)?.task?.takeIf {
                it.lastSubmission?.status == Task.Submission.Status.Started
            }

            if (task != null) {
                state.value = TaskDetailsState(task)
            } else {
                eventApi.retakeTask(args.taskId)
                var state = buildState(eventApi.getTask(args.taskId))
                // A fresh submission that is already started is shown as in progress
                if (state is TaskContentState &&
                    state.task.lastSubmission?.status == Task.Submission.Status.Started
                ) {
                    state = TaskDetailsState(state.task)
                }
                // Clearing cached field states and values keeps old submission input from carrying
                // over.
                fieldStates.removeTask(args.taskId)
                fieldValues.clear()
                // The qualified receiver is required because the local state shadows the
                // ViewModel's state.
                this@onRetakeClick.state.value = state
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops; other errors become an ErrorMessage.
        if (e is CancellationException) {
            throw e
        } else {
            Logger.log("Task", 4, "Unable to retake a task " + args.taskId, e)
            messages.emit(ErrorMessage(e))
        }
    } finally {
        loading.emit(false)
    }
}
