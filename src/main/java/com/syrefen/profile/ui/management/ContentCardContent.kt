/*
 * Lays out a padded column with the edit, delete and hide entries in a selectable group, each
 * spaced 12dp apart, and a full-width logout text button in the error color below them. The three
 * entries pass their callbacks straight through. The logout button never logs out itself; it only
 * sets showLogoutDialog to true, so the caller owns that state and decides what the dialog does.
 */
package com.syrefen.profile.ui.management

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.profile.R

/**
 * The logout click lambda is remembered without a key, so it keeps writing to the MutableState
 * from the first composition; callers should pass the same state instance every time.
 */
@Composable
internal fun ColumnScope.ContentCardContent(
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onHide: () -> Unit,
    showLogoutDialog: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(12.dp)) {
        // selectableGroup marks the three entries as one group for accessibility semantics, so
        // they are presented together.
        Column(modifier = Modifier.selectableGroup()) {
            ProfileManagementItem(stringResource(R.string.profile_management_edit_title), onEdit, null)

            Spacer(Modifier.height(12.dp))

            ProfileManagementItem(stringResource(R.string.events_hub_delete_title), onDelete, null)

            Spacer(Modifier.height(12.dp))

            ProfileManagementItem(stringResource(R.string.profile_management_hide_title), onHide, null)
        }

        Spacer(Modifier.height(12.dp))

        // Logout asks for confirmation via the dialog state instead of logging out directly.
        TextButton(
            onClick = remember { { showLogoutDialog.value = true } },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
        ) {
            // This compiles here because the TextButton content lambda runs in RowScope, which
            // LogoutButtonContent requires.
            LogoutButtonContent()
        }
    }
}
