package com.syrefen.language.ui

import com.syrefen.R
import android.content.Context
import com.syrefen.AppComponent2
import com.syrefen.app.AppSettings
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import selection.SelectionState

/**
 * Selects the app language: a single configured language is applied directly,
 * otherwise a selection dialog is shown.
 *
 * @param onLocaleChanged Callback when current locale changed.
 * @param onSelectionCancelled Callback on selection cancelled.
 * @param cancelable Indicates if the dialog is cancelable.
 */
class DefaultLanguageSelector(
	internal val onLocaleChanged: () -> Unit,
	internal val onSelectionCancelled: (() -> Unit)?,
	internal val cancelable: Boolean
) : KoinComponent {
	internal val settings by inject<AppSettings>()
	private val languages by inject<AppComponent2>()
	internal var dialog: LanguageSelectorDialog? = null

	fun showLanguageDialog(context: Context) {
		// Only one dialog at a time. DismissHandler resets this field when the dialog closes.
		if (dialog != null) return

		val configuredLanguages = languages.languageConfig

		configuredLanguages.locales.size.apply {
			// With exactly one configured language it is applied without asking. Zero or several
			// show the dialog.
			if (this == 1) {
				// Parses a tag such as "en_US" or "en-US" into a Locale.
				val locale = configuredLanguages.locales.first().replace('_', '-')
					.split('-')
					.filter { it.isNotEmpty() }
					.run {
						when {
							// For example, "en_US" becomes ["en","US"] and then Locale("en","US").
							// Parts beyond the third are ignored.
							size > 2 -> Locale(get(0), get(1), get(2))
							size == 2 -> Locale(get(0), get(1))
							else -> Locale(get(0))
						}
					}

				// Stored in Locale.toString form, for example "en_US".
				settings.preferences.putString("selected_locale", locale.toString())

				// The callback fires only when the locale differs from the current default.
				if (Locale.getDefault() != locale) {
					onLocaleChanged.invoke()
				}
			} else {
				LanguageSelectorDialog(context, R.style.Theme_App_LanguageSelectorDialog).apply {
					setCancelable(cancelable)
					// Preselects the saved locale among the configured ones.
					uiState = SelectionState(LanguageChoice(settings.config, HashSet(configuredLanguages.locales)))
					dependencies = this@DefaultLanguageSelector
					setOnDismissListener(DismissHandler(this@DefaultLanguageSelector, 0))
				}.also {
					dialog = it
					it.show()
				}
			}
		}
	}
}
