/*
 * Supplies reusable button bodies through a fun interface whose one composable member draws inside
 * a RowScope; the companion holds ready instances, one empty and three showing a localized string.
 */
package com.syrefen.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.syrefen.profile.data.ProfileStringResources

/** Button contents; the labels are resolved from string resources. */
internal fun interface ButtonLabelContent {

    @Composable
    fun RowScope.Label()

    companion object {

        // Draws nothing, so a button given this content shows only its shape and padding.
        val noOpContent: ButtonLabelContent = ButtonLabelContent { }

        val firstLabel: ButtonLabelContent = ButtonLabelContent {
            // The string is looked up each time the label composes, not when the instance is
            // created.
            Text(text = ProfileStringResources.localizedString(R.string.common_ok))
        }

        val secondLabel: ButtonLabelContent = ButtonLabelContent {
            Text(text = ProfileStringResources.localizedString(R.string.common_delete))
        }

        // Shows the same common_ok text as firstLabel, as a separate instance.
        val thirdLabel: ButtonLabelContent = ButtonLabelContent {
            Text(text = ProfileStringResources.localizedString(R.string.common_ok))
        }
    }
}
