package com.syrefen.tasks.list

import com.syrefen.api.mobile.entities.TaskItem

/**
 * One row of a task list; learningName may be null.
 */
internal data class Task(
    val id: Long,
    val name: String,
    val status: TaskItem.Status,
    val learningName: String?
)
