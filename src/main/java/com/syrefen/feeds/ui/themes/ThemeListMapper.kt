/*
 * Maps each emitted ThemeEntity list to display-ready Theme items and forwards the result to the
 * upstream collector. The colour comes from ThemeResources, chosen by the name's first character,
 * and the message is flattened and cleaned.
 */
package com.syrefen.feeds.ui.themes

import com.syrefen.events.KoinDefinitions
import com.syrefen.feeds.ui.common.messageRegex
import com.syrefen.feeds.ui.common.replaceMatches
import kotlinx.coroutines.flow.FlowCollector
import themedata.ThemeEntity

class ThemeListMapper(
    private val upstream: FlowCollector<List<Theme>>,
    private val resources: ThemeResources
) : FlowCollector<List<ThemeEntity>> {

    override suspend fun emit(value: List<ThemeEntity>) {
        val list = value.map { theme ->
            val message = theme.message
            // A null badge is treated as false.
            val containsBadge = theme.badge ?: false
            // The colour is picked from the first letter of the theme name
            val colorPosition = theme.name.firstOrNull()?.code ?: 0
            // For example, the name "Abc" has code 65, and with 8 colours 65 % 8 = 1 selects
            // colors[1]. An empty name uses index 0, and an empty colour array throws
            // ArithmeticException.
            val color = resources.colors[colorPosition % resources.colors.size]
            // Newlines become spaces, regex matches are replaced, and then the text is trimmed; a
            // null message stays null.
            val msg = message
                ?.replace("\n", " ")
                ?.let { messageRegex.replaceMatches(it, KoinDefinitions(8)) as CharSequence? }
                ?.trim()
            // The hash is taken from the raw message, not the cleaned one, and a null message
            // hashes to 0.
            Theme(
                theme.feedId,
                theme.themeId,
                theme.name,
                containsBadge,
                color,
                msg,
                message.hashCode()
            )
        }
        upstream.emit(list)
    }
}
