/*
 * Draws one feature as a full-width row, with its title on the left and a switch showing its
 * enabled flag on the right. The title takes whatever width the switch leaves and is cut with an
 * ellipsis when too long. Tapping anywhere on the row runs a launch action, and flipping the
 * switch runs a toggle action. Both actions are built from the same scope, item and context.
 */
package com.syrefen.profile.ui.features

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import theme.LocalEventExtras

@Composable
internal fun FeatureItemRow(
    item: FeatureItem,
    scope: CoroutineScope,
    context: Context,
) {
    // Keyed on all three inputs, so a newly emitted item rebuilds both actions instead of keeping
    // ones tied to the old item.
    val launch = remember(scope, item, context) { FeaturePreviewLaunchAction(scope, item, context) }
    val check = remember(scope, item, context) { FeatureToggleAction(scope, item, context) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = launch)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.feature.title(),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            style = LocalEventExtras.current.bodyNormal,
        )

        Switch(
            checked = item.enabled,
            onCheckedChange = check,
        )
    }
}
