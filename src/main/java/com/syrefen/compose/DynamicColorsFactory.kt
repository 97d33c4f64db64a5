/*
 * Builds EventColors from a theme and a primary dynamic color, called as
 * DynamicColorsFactory(theme, color).
 */
package com.syrefen.compose

import androidx.compose.ui.graphics.Color
import com.syrefen.Theme
import app.ui.theme.EventColors

internal object DynamicColorsFactory {
    operator fun invoke(theme: Theme, primaryDynamic: Color): EventColors {
        return EventColors(theme, primaryDynamic)
    }
}
