/*
 * Renders the profile deletion card as a padded column. The column holds a title and description
 * block, then a full-width delete button drawn in the theme's error colour. The card reads the
 * description and progress flag from the captured DeleteState and passes button clicks straight to
 * onDeleteClick.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.compose.TextButton
import com.syrefen.profile.R

class DeleteCardContent(
    private val state: DeleteState,
    private val onDeleteClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.padding(12.dp)) {
            // The description falls back to the profile_delete_description resource whenever
            // state.description is null, so a state without custom text still shows the default
            // copy.
            DeleteCardComposables.deleteTitle(
                title = stringResource(R.string.profile_delete_title),
                description = state.description ?: stringResource(R.string.profile_delete_description),
                modifier = Modifier.deleteTitleModifier(),
            )

            TextButton(
                onClick = onDeleteClick,
                text = stringResource(R.string.delete),
                progress = state.progress,
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
            )
        }
    }
}
