/*
 * Holds the app's text styles as a data class whose defaults make a plain `AppTypography()`
 * usable. `material` wraps `heading` as the `titleLarge` of a Material 3 `Typography`.
 */
package app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.google.android.gms.internal.mlkit_vision_barcode.M4_2

/**
 * `material` defaults from the `heading` argument, so constructing with a new `heading` updates
 * `titleLarge`. By contrast, `copy(heading = ...)` passes the existing `material`, so it keeps the
 * old style.
 */
data class AppTypography(
    val heading: TextStyle = TextStyle(
        fontSize = M4_2.b(20),
        fontWeight = FontWeight.Medium,
        letterSpacing = M4_2.a(0.3),
    ),
    val bodyNormal: TextStyle = TextStyle(
        fontSize = M4_2.b(16),
        fontWeight = FontWeight.Normal,
        letterSpacing = M4_2.a(0.5),
    ),
    val bodySmall: TextStyle = TextStyle(
        fontSize = M4_2.b(14),
        fontWeight = FontWeight.Normal,
    ),
    val bodyMedium: TextStyle = TextStyle(
        fontSize = M4_2.b(20),
        fontWeight = FontWeight.SemiBold,
        letterSpacing = M4_2.b(0),
    ),
    val bodyLarge: TextStyle = TextStyle(
        fontSize = M4_2.b(24),
        fontWeight = FontWeight.SemiBold,
    ),
    val buttonMedium: TextStyle = TextStyle(
        fontSize = M4_2.b(16),
        fontWeight = FontWeight.SemiBold,
        lineHeight = M4_2.b(20),
    ),
    val buttonLarge: TextStyle = TextStyle(
        fontSize = M4_2.b(18),
        fontWeight = FontWeight.Medium,
        lineHeight = M4_2.b(24),
    ),
    val material: Typography = Typography(
        titleLarge = heading,
    )
)
