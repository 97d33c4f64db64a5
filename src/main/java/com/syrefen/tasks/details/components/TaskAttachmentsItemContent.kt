/*
 * Renders the attachment row at a lazy-list index, passing its id to attachmentProgress to choose
 * the loading state.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrefen.api.mobile.entities.Task

class TaskAttachmentsItemContent(
    private val items: List<Task.Attachment>,
    private val attachmentProgress: (Long) -> Boolean,
    private val onAttachmentClick: (Task.Attachment) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val attachment = items[index]
        // Only the first row gets 16 dp of top padding and later rows get 6 dp, so rows sit 12 dp
        // apart; a null name shows as empty.
        AttachmentItem(
            name = attachment.name.orEmpty(),
            size = attachment.size,
            isLoading = attachmentProgress(attachment.id),
            onClick = { onAttachmentClick(attachment) },
            modifier = Modifier.padding(start = 16.dp, top = if (index == 0) 16.dp else 6.dp, end = 16.dp, bottom = 6.dp)
        )
    }
}
