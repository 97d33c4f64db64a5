/*
 * Runs the view model's resume handling, except once after skipNextResume is set, which clears the
 * flag.
 */
package com.syrefen.tasks.list

internal class TasksKeyResumeAction(
    private val viewModel: TasksViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.skipNextResume) {
            viewModel.skipNextResume = false
        } else {
            viewModel.onViewResumed()
        }
    }
}
