package com.syrefen.feeds.ui.themes

/** The theme row under the name the themes adapter uses. */
typealias ThemeItem = Theme
