/*
 * Renders one notification setting as a padded column with a title, a full-width divider, and a
 * row holding a description on the left and a switch on the right. The switch shows only the
 * checked value and reports toggles through onCheckedChange, so its displayed state changes only
 * when the caller passes a new checked value.
 */
package com.syrefen.profile.ui.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalEventColors
import theme.LocalEventExtras

class NotificationsCardContent(
    val title: String,
    val description: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
) {

    @Composable
    fun Content() = Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The explicit color and letterSpacing here override whatever the bodyNormal style sets
        // for those fields.
        Text(
            text = title,
            color = LocalEventColors.current.content,
            letterSpacing = 0.sp,
            style = LocalEventExtras.current.bodyNormal,
        )
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No color is given here, so it comes from the bodySmall style or the surrounding
            // content color.
            Text(
                text = description,
                style = LocalEventExtras.current.bodySmall,
            )
            Switch(checked = checked, onCheckedChange = onCheckedChange)
        }
    }
}
