/*
 * Gets a RichTextBlock from the model's Koin container on every call, with no qualifier.
 */
package com.syrefen.ui.session.info

import com.syrefen.richtext.RichTextBlock

private class InjectRichTextBlock(private val model: SessionInfoModel) : () -> RichTextBlock {
    override fun invoke(): RichTextBlock = model.getKoin().get(null, null)
}
