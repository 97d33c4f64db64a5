/*
 * Re-exports the composition locals of app.ui.theme under this package, so either import reaches
 * the very same instances.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import app.ui.theme.AppTypography
import app.ui.theme.EventColors

/**
 * The locals of app.ui.theme's EventTheme, for callers that import them from this package.
 */
val LocalAppColorScheme: ProvidableCompositionLocal<ColorScheme> = app.ui.theme.LocalAppColorScheme

val LocalEventColors: ProvidableCompositionLocal<EventColors> = app.ui.theme.LocalEventColors

/**
 * LocalAppColors is the same object as LocalEventColors, so providing one provides the other.
 */
val LocalAppColors: ProvidableCompositionLocal<EventColors> = app.ui.theme.LocalEventColors

val LocalAppTypography: ProvidableCompositionLocal<AppTypography> = app.ui.theme.LocalAppTypography

/**
 * Despite its name, this is LocalAppTypography and carries AppTypography.
 */
val LocalEventExtras: ProvidableCompositionLocal<AppTypography> = app.ui.theme.LocalAppTypography
