/*
 * Builds a RichTextStyle for each emitted string from fixed sizes and the view model's icon width.
 * It parses the string with that style and forwards the parsed node list downstream.
 */
package com.syrefen.multievent.ui.hint

import androidx.room.H_2
import com.syrefen.richtext.RichTextNode
import com.syrefen.richtext.RichTextRenderer
import com.syrefen.richtext.RichTextStyle
import kotlinx.coroutines.flow.FlowCollector

class RichTextLayoutCollector(
    private val downstream: FlowCollector<List<RichTextNode>>,
    private val viewModel: EventsHintViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val style = with(viewModel) {
            // Text size of 14sp with 2dp steps around it
            val textSize = H_2.e(2, 14).toInt()
            // The maximum line width is the icon width minus a fixed margin.
            val maxWidth = iconSize.width - H_2.e(1, 52).toInt()
            val sizeDelta = H_2.e(1, 2).toInt()
            // The three sizes go in smallest first: the base size one step down, the base size,
            // and one step up.
            RichTextStyle(
                textSize - sizeDelta,
                textSize,
                textSize + sizeDelta,
                H_2.e(1, 20).toInt(),
                maxWidth
            )
        }
        // The cast throws if richTextParser is not a RichTextRenderer.
        downstream.emit((viewModel.richTextParser as RichTextRenderer).parse(value, style))
    }
}
