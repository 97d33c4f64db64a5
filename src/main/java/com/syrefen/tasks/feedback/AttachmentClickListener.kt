/*
 * Forwards each clicked attachment id to the view model together with the held context.
 */
package com.syrefen.tasks.feedback

import android.content.Context

class AttachmentClickListener(
    private val viewModel: TaskFeedbackViewModel,
    private val context: Context,
) : (Long) -> Unit {

    override fun invoke(it: Long) {
        viewModel.onAttachmentClick(context, it)
    }
}
