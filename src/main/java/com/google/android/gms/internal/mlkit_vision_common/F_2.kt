/*
 * Draws one settings row: a full-width column with the title and, when given, the summary below
 * it. The whole column takes the tap.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Shrunk name of the app's settings row: a title over an optional summary, tapped as a whole. */
object F_2 {

    @Composable
    fun a(
        title: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        summary: String? = null,
        enabled: Boolean = true,
    ) {
        // clickable comes before padding, so the 8 dp padding is part of the touch area. With
        // enabled false the row still shows but ignores taps.
        Column(modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 8.dp)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            summary?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}
