package com.syrefen.tasks.list

import android.content.Context
import androidx.lifecycle.ViewModel
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.api.mobile.entities.TaskItem
import com.syrefen.tasks.TasksApi
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger

/** Shown while the tasks are first loaded or reloaded. */
object LoadingState : TaskListEntry

/** Nothing to show until the user signs in (the tasks call was refused as unauthorized). */
object IdleState : TaskListEntry

/**
 * The "my tasks" list of an event: the tasks of the signed-in attendee, split into active ones and
 * passed (completed) ones.
 */
class TasksViewModel(val eventId: Long, private val api: TasksApi, val authService: AuthServiceContract) : ViewModel() {

    val state = MutableStateFlow<TaskListEntry>(LoadingState)

    /** The sign-in prompt's button: signs in to the event, from the tasks. */
    fun onAuth(context: Context) = AuthorizeAction(this, context)()

    /** Set when the screen should not refetch on its next resume. */
    var skipNextResume = false

    /** Fetches the tasks and maps them to the list's state. */
    suspend fun fetchTasks(): TaskListEntry {
        val tasks = api.getTasks().map {
            Task(it.id, it.name, it.status, it.track?.name ?: it.course?.name)
        }
        val (passed, active) = tasks.partition { it.status == TaskItem.Status.Completed }
        return Data(active.toImmutableList(), passed.toImmutableList())
    }

    /** Pull to refresh: refetches, keeping what is shown when the fetch fails. */
    suspend fun refresh() {
        try {
            state.value = fetchTasks()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (t: Throwable) {
            Logger.log("Tasks", 4, "Unable to refresh tasks", t)
        }
    }
}
