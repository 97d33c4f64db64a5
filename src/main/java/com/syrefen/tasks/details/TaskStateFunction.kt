/*
 * The task screen calls this for each attachment id or dialog answer, and the argument is cast to
 * whatever caseIndex expects: a Long id for every case except 3, which takes a Boolean. Case 3 is
 * the only one with side effects. It opens the pending consent link when the answer is true,
 * clears the pending attachment either way, and returns Unit.
 */
package com.syrefen.tasks.details

import androidx.compose.runtime.mutableStateOf

/** Per-attachment state lookups of the task screen, selected by [caseIndex]. */
internal class TaskStateFunction(
    private val viewModel: TaskDetailsAction,
    private val caseIndex: Int,
) : (Any) -> Any? {

    override fun invoke(i: Any): Any? = when (caseIndex) {
        0 -> (viewModel as TaskViewModel).let {
            it.attachmentTypes.getType(it.taskArgs.taskId, i as Long).value
        }
        1 -> (viewModel as TaskViewModel).getAttachmentStatus(i as Long).value
        // Reads the downloader's busy flag, creating a false flag for an untracked id so the
        // screen has a state to observe.
        2 -> (viewModel as TaskViewModel).attachmentDownloader.attachmentStates
            .getOrPut(i as Long) { mutableStateOf(false) }.value
        3 -> (viewModel as TaskViewModel).run {
            if (i as Boolean) {
                consentDialogAttachment?.let {
                    openLink(it.first, it.second)
                }
            }
            // Cleared whatever the answer, so a later true answer opens nothing until a new
            // attachment is set.
            consentDialogAttachment = null
        }
        4 -> (viewModel as TaskViewModel).getAttachmentLabel(i as Long).value
        else -> (viewModel as TaskViewModel).attachmentProgress.getOrPut(i as Long) { mutableStateOf(null) }.value
    }
}
