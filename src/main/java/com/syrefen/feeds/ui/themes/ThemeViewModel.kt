package com.syrefen.feeds.ui.themes

/** The themes view model under the name the themes view takes it as (the marker it is resolved by). */
typealias ThemeViewModel = ThemesSource
