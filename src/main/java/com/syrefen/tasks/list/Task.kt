package com.syrefen.tasks.list

import com.syrefen.api.mobile.entities.TaskItem

/**
 * One row of a task list; learningName may be null. The list's composables know it as TaskModel.
 */
data class TaskModel(
    val id: Long,
    val name: String,
    val status: TaskItem.Status,
    val learningName: String?
)

internal typealias Task = TaskModel
