/*
 * Draws a centred column with the drawable resource icon on top and, only when text is non-empty,
 * that text below it as a centred title.
 */
package com.google.android.gms.internal.mlkit_vision_common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Shrunk name of the app's message block of a final screen: an icon over its text. */
object B2_2 {

    @Composable
    @JvmStatic
    fun a(icon: Int, text: String?, modifier: Modifier = Modifier) {
        // The 16 dp gap appears only between the icon and the text. CenterVertically centres the
        // pair when the caller's modifier gives the column more height than they need.
        Column(
            modifier = modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painterResource(icon), contentDescription = null)
            // A null or empty text leaves the icon alone, with no blank line under it.
            if (!text.isNullOrEmpty()) {
                Text(text, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
            }
        }
    }
}
