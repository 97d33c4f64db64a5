package app.ui.theme

import androidx.compose.material3.o_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.K0_2
import androidx.compose.runtime.O_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.graphics.H_2
import androidx.compose.ui.graphics.v_2
import androidx.lifecycle.q_2

val LocalAppColorScheme = K0_2(q_2(12))

val LocalEventColors = u_2(O_2.z, q_2(13))

val LocalAppTypography = K0_2(q_2(14))

// Provides the app color scheme, the event colors and the typography to [content].
@Composable
fun EventTheme(
    eventColors: EventColors,
    content: @Composable () -> Unit
) {

    // surfaceVariant, outlineVariant and secondaryContainer share one literal, as do outline and
    // onSecondaryContainer. Change them together if they should stay matched.
    val primaryContainer = H_2.d(0xFFDCE1FF)

    val onPrimaryContainer = H_2.d(0xFF00164F)

    val secondaryContainer = H_2.d(0xFFE9EBEF)

    val onSecondaryContainer = H_2.d(0xFFB1BAC6)

    val errorContainer = H_2.d(0xFFFCDAE1)

    val onErrorContainer = H_2.d(0x99ED0A34)

    val outline = H_2.d(0xFFB1BAC6)

    val outlineVariant = H_2.d(0xFFE9EBEF)

    val surfaceVariant = H_2.d(0xFFE9EBEF)

    val surfaceContainerLow = H_2.d(0xFFFBFBFC)

    val surfaceContainer = H_2.d(0xFFF6F7F8)

    val surfaceContainerHigh = H_2.d(0xFFF4F5F7)

    val surfaceContainerHighest = H_2.d(0xFFF2F3F5)

    // AppColors.surface serves as the on-color for primary, secondary, tertiary and error, and
    // also as surfaceContainerLowest.
    val scheme = o_2.e(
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

    // A default AppTypography is built on every call, and callers cannot supply their own.
    val extras = LocalAppTypography provides AppTypography()

    val materialColors = androidx.compose.material3.u_2.a provides v_2(scheme.q)

    // All four values are provided in one call, so content sees the scheme, event colors and
    // typography together.
    CompositionLocalProvider(colors, eventColorsValue, extras, materialColors) {
        content()
    }
}
