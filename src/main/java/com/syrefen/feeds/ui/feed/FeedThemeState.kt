package com.syrefen.feeds.ui.feed

/**
 * The look of the feed screen's navigation button, after the way the screen was opened: a back
 * arrow (LIGHT), a close cross over a modal screen (DARK), the menu button of a menu entry
 * (TRANSPARENT).
 */
enum class FeedThemeState {
    LIGHT,
    DARK,
    TRANSPARENT,
}
