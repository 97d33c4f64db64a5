/*
 * Fills a file field's slot in a Row. It shows a small spinner while isLoading is true, otherwise
 * an empty-file icon in the onSurfaceVariant color.
 */
package com.syrefen.tasks.details.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrefen.R

internal class TaskFileFieldPlaceholder(
    private val isLoading: Boolean,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (isLoading) {
            // This uses the same 20 dp box as the icon below, so switching between loading and
            // idle keeps the slot the same size.
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            Icon(
                painterResource(R.drawable.ic_list_file_empty),
                null,
                Modifier.size(20.dp),
                MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
