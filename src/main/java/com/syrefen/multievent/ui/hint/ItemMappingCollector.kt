/*
 * Turns each emitted list of rich text nodes into display items, one item per node in the same
 * order, and forwards the new list downstream.
 */
package com.syrefen.multievent.ui.hint

import com.syrefen.richtext.RichTextNode
import com.syrefen.richtext.RichTextSource
import com.syrefen.richtext.StyledSpan
import kotlinx.coroutines.flow.FlowCollector
import ui3.ImageItem
import ui3.TextItem

class ItemMappingCollector(
    private val downstream: FlowCollector<List<Any>>
) : FlowCollector<List<RichTextNode>> {

    override suspend fun emit(value: List<RichTextNode>) {
        downstream.emit(value.map {
            // A StyledSpan becomes an ImageItem. A RichTextSource becomes a TextItem keyed by the
            // text's hashCode, so two equal texts get the same key.
            when (it) {
                is StyledSpan -> ImageItem(it.imageId, it.id, it.width, it.height)
                is RichTextSource -> TextItem(it.text, it.text.hashCode())
            }
        })
    }
}
