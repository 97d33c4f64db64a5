/*
 * Looks up the RichTextBlock in the model's Koin container on each call.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.richtext.RichTextBlock

class RichTextBlockProvider(private val model: EventModel) : Function0<RichTextBlock> {
    override fun invoke() = model.getKoin().get<RichTextBlock>()
}
