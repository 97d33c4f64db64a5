/*
 * Exposes the view model's reload-click handler as a no-argument function.
 */
package com.syrefen.tasks.list

internal class TasksReloadReference(
    private val receiver: TasksViewModel
) : () -> Unit {

    override fun invoke(): Unit = receiver.onReloadClick()
}
