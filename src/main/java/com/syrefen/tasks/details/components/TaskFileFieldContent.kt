/*
 * Draws the trailing icon of a file field inside a Row: a 12 dp gap, then an icon aligned to the
 * row's text baseline that passes the field to onSelect when tapped. isEnabled affects only the
 * icon's tint, which drops to 60% alpha.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrefen.api.mobile.entities.Task

internal class TaskFileFieldContent(
    private val isEnabled: Boolean,
    private val onSelect: (Task.Field) -> Unit,
    private val field: Task.Field,
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        Spacer(Modifier.width(12.dp))
        val painter = painterResource(2131231518)
        // A disabled field shows a dimmed icon
        val tint = if (isEnabled) {
            MaterialTheme.colorScheme.onSurfaceVariant
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
        }
        // alignByBaseline exists only in RowScope, so the caller's scope is needed to build this
        // modifier.
        val modifier = with(scope) { Modifier.alignByBaseline() }
        Icon(
            painter,
            null,
            modifier.clickable { onSelect(field) },
            tint,
        )
    }
}
