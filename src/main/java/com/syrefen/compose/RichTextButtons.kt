/*
 * Defines shared Material 3 buttons with a 12 dp rounded shape and common padding. ContentButton
 * wraps a filled Button with default elevation and no border. The slot-based TextButton wraps
 * Material's text button with no elevation or border. The string-based TextButton builds on the
 * slot version, centering an optional progress indicator beside the label.
 */
package com.syrefen.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Used by both ContentButton and the slot TextButton: 24 dp left and right, 12 dp top and bottom.
 */
private val contentPadding = PaddingValues(
    horizontal = 24.dp,
    vertical = 12.dp,
)

object RichTextButtons {

    @Composable
    fun ContentButton(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean = true,
        colors: ButtonColors = ButtonDefaults.buttonColors(),
        content: @Composable RowScope.() -> Unit,
    ) {
        // The interaction source is remembered per call site, so press state survives
        // recomposition and is not shared with the caller.
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = RoundedCornerShape(12.dp),
            colors = colors,
            elevation = ButtonDefaults.buttonElevation(),
            border = null,
            contentPadding = contentPadding,
            interactionSource = remember { MutableInteractionSource() },
            content = content,
        )
    }

    // The unqualified TextButton call below resolves to this object's slot overload, not
    // Material's, so the shared shape and padding apply.
    @Composable
    fun TextButton(
        text: String,
        loading: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        colors: ButtonColors = ButtonDefaults.textButtonColors(),
    ) {
        // The button is disabled and shows a progress indicator while loading
        TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = !loading,
            colors = colors,
        ) {
            // fillMaxWidth with centered arrangement keeps the indicator and label centered
            // together across the button's width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (loading) {
                    // Uses LocalContentColor so it matches the label's current color; while
                    // loading, the 18 dp indicator and 8 dp gap add 26 dp before the text.
                    CircularProgressIndicator(
                        modifier = Modifier.padding(end = 8.dp).size(18.dp),
                        color = LocalContentColor.current,
                        strokeWidth = 2.dp,
                    )
                }
                Text(text = text)
            }
        }
    }

    @Composable
    fun TextButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        colors: ButtonColors = ButtonDefaults.textButtonColors(),
        content: @Composable RowScope.() -> Unit,
    ) {
        // Fully qualified so the call reaches Material's TextButton instead of calling this
        // overload again.
        androidx.compose.material3.TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = RoundedCornerShape(12.dp),
            colors = colors,
            elevation = null,
            border = null,
            contentPadding = contentPadding,
            interactionSource = remember { MutableInteractionSource() },
            content = content,
        )
    }
}
