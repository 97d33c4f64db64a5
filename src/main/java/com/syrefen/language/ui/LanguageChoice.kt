package com.syrefen.language.ui

import com.syrefen.app.AppConfig

/**
 * What the language picker offers: the app's language now ([selected]) and the languages of
 * [LanguageOption.LANGUAGES] whose tags the app is configured with, in that list's order.
 */
internal class LanguageChoice(val selected: AppConfig, locales: Collection<String>) {
    @Suppress("UNCHECKED_CAST")
    val languages: List<LanguageOption> = (LanguageOption.LANGUAGES as List<LanguageOption>).filter { it.locale.locale in locales }
}
