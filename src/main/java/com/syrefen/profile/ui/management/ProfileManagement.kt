/*
 * Shows the profile management card. Its rows lead to report, delete and hide through the caller's
 * callbacks, plus a logout that waits behind a confirmation dialog. The dialog's visibility is a
 * remembered boolean that is also handed to the card content. Confirming is handled by
 * LogoutConfirmAction, built from a closer for the dialog, the composition's scope and a
 * ProfileManagementAction for the session.
 */
package com.syrefen.profile.ui.management

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.profile.ui.ProfileCardScreen
import com.syrefen.compose.ConfirmationDialog
import com.syrefen.profile.R

/**
 * The profile management screen: the report, delete and hide screens, and log out after a
 * confirmation.
 */
@Composable
internal fun ProfileManagement(
    model: SessionEntry,
    onBack: () -> Unit,
    onReport: () -> Unit,
    onDelete: () -> Unit,
    onHide: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This flag is held with remember, so it starts as false again whenever the composable
    // re-enters the composition.
    val showLogoutDialog = remember { mutableStateOf(false) }
    ProfileCardScreen(stringResource(R.string.profile_management_title), onBack) {
        ContentCardContent(onReport, onDelete, onHide, showLogoutDialog)
    }
    if (showLogoutDialog.value) {
        ConfirmationDialog(
            text = stringResource(R.string.profile_management_logout_question),
            onConfirm = remember(model, context) {
                // The action is remembered per model and context, so recomposition reuses the same
                // confirm callback.
                LogoutConfirmAction({ showLogoutDialog.value = false }, scope, ProfileManagementAction(model, scope, context))
            },
            onDismiss = { showLogoutDialog.value = false },
            dismissLabel = stringResource(R.string.cancel),
        )
    }
}

/** One row of the management card. */
@Composable
internal fun ProfileManagementItem(title: String, onClick: () -> Unit, icon: Painter?) {
    // padding follows clickable, so the vertical padding is inside the clickable area of the
    // full-width row.
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
    )
}
