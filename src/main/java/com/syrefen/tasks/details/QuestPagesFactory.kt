/*
 * Builds the Koin parameters for the task view model on demand: each call returns a new holder
 * with the creator page for the event and task, the next-task key factory and the screen
 * dependencies.
 */
package com.syrefen.tasks.details

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class QuestPagesFactory(
    private val eventId: Long,
    private val key: TaskKey,
    private val questFactory: (Long) -> TaskKey,
    private val context: Context,
) : () -> ParametersHolder {

    override fun invoke() = parametersOf(
        TaskKeyCreatorPage(eventId, key.taskId, key.questData),
        questFactory,
        TaskDetailsDeps(context, key),
    )
}
