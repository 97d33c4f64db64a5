/*
 * Draws one attachment row of a lazy list by index. The item is cast to Attachment, its progress
 * is looked up by id, and its click is wrapped to pass the whole item.
 */
package com.syrefen.tasks.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrefen.tasks.details.components.AttachmentItem

internal class ItemsIndexedContentLambda(
  private val items: List<Any?>,
  private val attachmentProgress: (id: Long) -> Boolean,
  private val onAttachmentClick: (id: Attachment) -> Unit,
) {

  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // The cast throws ClassCastException if the item at this index is not an Attachment.
    val item = items[index] as Attachment
    val name = item.name
    val progress = attachmentProgress(item.id)
    val onClick = { onAttachmentClick(item) }
    // The first row gets no top padding, e.g. index 0 gives 0dp and index 2 gives 6dp.
    val modifier = Modifier.padding(top = if (index == 0) 0.dp else 6.dp, bottom = 6.dp)

    AttachmentItem(name, item.size, progress, onClick, modifier)
  }
}
