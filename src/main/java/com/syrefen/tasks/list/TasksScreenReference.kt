/*
 * Exposes the view model's suspending refresh as a suspend invoke operator.
 */
package com.syrefen.tasks.list

internal class TasksScreenReference(
    private val receiver: TasksViewModel
) {
    suspend operator fun invoke(): Unit = receiver.refresh()
}
