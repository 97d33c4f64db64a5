/*
 * Declares composition locals for the color scheme, event colors and typography, each with a
 * default for reads outside a theme. `ThemeProvider` re-exposes them as fields. `EventTheme`
 * builds a light Material scheme from `AppColors` and fixed container colors, then provides that
 * scheme, the given `EventColors`, a new `AppTypography` and the scheme's `onSurface` as content
 * color.
 */
package app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color
import com.syrefen.Theme

/**
 * A static local: changing its value recomposes the whole subtree below the provider rather than
 * tracking readers.
 */
val LocalAppColorScheme = staticCompositionLocalOf<ColorScheme> { lightColorScheme() }

/**
 * Structural equality means providing an `EventColors` equal by `EventColors.equals` does not
 * invalidate readers.
 */
val LocalEventColors = compositionLocalOf(structuralEqualityPolicy()) { EventColors(Theme.Light, AppColors.primary) }

val LocalAppTypography = staticCompositionLocalOf { AppTypography() }

/**
 * The theme's locals for callers that name them through ThemeProvider.
 */
object ThemeProvider {
    @JvmField
    val localColorScheme = LocalAppColorScheme

    @JvmField
    val LocalEventColors = app.ui.theme.LocalEventColors

    /**
     * `LocalEventExtras` and `LocalTypography` both point at the same `LocalAppTypography`.
     */
    @JvmField
    val LocalEventExtras = LocalAppTypography

    @JvmField
    val LocalTypography = LocalAppTypography
}

// Provides the app color scheme, the event colors and the typography to [content].
@Composable
fun EventTheme(
    eventColors: EventColors,
    content: @Composable () -> Unit
) {

    // Fixed container and surface colors, used only in the scheme below.
    val primaryContainer = Color(0xFFDCE1FF)

    val onPrimaryContainer = Color(0xFF00164F)

    val secondaryContainer = Color(0xFFE9EBEF)

    val onSecondaryContainer = Color(0xFFB1BAC6)

    val errorContainer = Color(0xFFFCDAE1)

    val onErrorContainer = Color(0x99ED0A34)

    val outline = Color(0xFFB1BAC6)

    val outlineVariant = Color(0xFFE9EBEF)

    val surfaceVariant = Color(0xFFE9EBEF)

    val surfaceContainerLow = Color(0xFFFBFBFC)

    val surfaceContainer = Color(0xFFF6F7F8)

    val surfaceContainerHigh = Color(0xFFF4F5F7)

    val surfaceContainerHighest = Color(0xFFF2F3F5)

    // The scheme is always light, whatever colors are passed; roles not named here keep
    // `lightColorScheme`'s defaults.
    val scheme = lightColorScheme(
        primary = AppColors.primary,
        onPrimary = AppColors.surface,
        primaryContainer = primaryContainer,
        onPrimaryContainer = onPrimaryContainer,
        secondary = AppColors.secondary,
        onSecondary = AppColors.surface,
        secondaryContainer = secondaryContainer,
        onSecondaryContainer = onSecondaryContainer,
        tertiary = AppColors.tertiary,
        onTertiary = AppColors.surface,
        surface = AppColors.surface,
        onSurface = AppColors.onSurface,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = AppColors.secondary,
        error = AppColors.error,
        onError = AppColors.surface,
        errorContainer = errorContainer,
        onErrorContainer = onErrorContainer,
        outline = outline,
        outlineVariant = outlineVariant,
        surfaceContainer = surfaceContainer,
        surfaceContainerHigh = surfaceContainerHigh,
        surfaceContainerHighest = surfaceContainerHighest,
        surfaceContainerLow = surfaceContainerLow,
        surfaceContainerLowest = AppColors.surface,
    )

    val colors = LocalAppColorScheme provides scheme

    val eventColorsValue = LocalEventColors provides eventColors

    // A fresh default `AppTypography` is provided on every call.
    val extras = LocalAppTypography provides AppTypography()

    // Material text and icons inside `content` default to `onSurface` through this.
    val materialColors = LocalContentColor provides scheme.onSurface

    // All four values apply together to everything `content` composes.
    CompositionLocalProvider(colors, eventColorsValue, extras, materialColors) {
        content()
    }
}
