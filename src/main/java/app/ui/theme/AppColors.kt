package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's base colours, from which EventTheme builds its colour scheme.
 */
object AppColors {
    val primary = Color(0xFF1E5AA8)
    val secondary = Color(0xFF68737F)
    val tertiary = Color(0xFFF2994A)
    val surface = Color(0xFFFFFFFF)
    val onSurface = Color(0xFF1B1F24)
    val error = Color(0xFFED0A34)
}
