package com.syrefen.tasks.details.components

import com.syrefen.api.mobile.entities.Task

class TaskAttachmentsContentType(
    private val items: List<Task.Attachment>
) : (Int) -> Any? {
    // Attachment items have no content type.
    override fun invoke(index: Int): Any? {
        // Still indexes, so a bad index fails here too.
        items[index]
        return null
    }
}
