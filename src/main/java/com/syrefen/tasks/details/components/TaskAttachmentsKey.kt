/*
 * Builds a lazy-list key for an index by passing the index and its attachment to key.
 */
package com.syrefen.tasks.details.components

import com.syrefen.api.mobile.entities.Task

class TaskAttachmentsKey(
    private val key: (Int, Task.Attachment) -> Any,
    private val items: List<Task.Attachment>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
