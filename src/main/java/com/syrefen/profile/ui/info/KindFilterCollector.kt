package com.syrefen.profile.ui.info

import com.syrefen.richtext.RichTextRenderer
import kotlinx.coroutines.flow.FlowCollector

/**
 * Renders each personal info text (HTML) in the model's rich text style.
 */
internal class KindFilterCollector(private val downstream: FlowCollector<CharSequence>, private val model: PersonalInfoModel) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        downstream.emit((model.settings as RichTextRenderer).render(value, model.richTextConfig))
    }
}
