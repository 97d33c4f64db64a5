/*
 * Shows the account-deletion screen: a description, a delete button, a confirmation dialog while
 * the state asks for one, and an error dialog while it holds an alert. The view-model overload
 * turns the view model into callbacks. The stateless overload draws only what DeleteState holds.
 * Confirming first closes the dialog and then starts the deletion with the composition's coroutine
 * scope and the context.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.syrefen.profile.ui.ProfileCardScreen
import com.syrefen.compose.ConfirmationDialog
import com.syrefen.profile.R

/**
 * The delete screen of [viewModel]: the delete button asks for the typed confirmation, which
 * deletes the account.
 */
@Composable
fun DeleteProfileView(viewModel: DeleteProfileViewModel, onBackClick: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each action is remembered per view model, or per view model and context, so recomposition
    // reuses the same callback objects.
    DeleteProfileView(
        state = viewModel.state,
        onBackClick = onBackClick,
        onDeleteClicked = remember(viewModel) { ShowConformationAction(viewModel) },
        onDeleteConfirm = remember(viewModel, context) { confirmAction(DismissConformationAction(viewModel), DeleteClickAction(scope, viewModel, context)) },
        onDeleteCancel = remember(viewModel) { DismissConformationAction(viewModel) },
        onErrorDismiss = remember(viewModel) { DismissAlertAction(viewModel) },
    )
}

@Composable
fun DeleteProfileView(
    state: DeleteState,
    onBackClick: () -> Unit,
    onDeleteClicked: () -> Unit,
    onDeleteConfirm: () -> Unit,
    onDeleteCancel: () -> Unit,
    onErrorDismiss: () -> Unit,
) {
    ProfileCardScreen(stringResource(R.string.profile_delete_title), onBackClick) {
        Text(
            text = state.description ?: stringResource(R.string.profile_delete_description),
            modifier = Modifier.padding(16.dp)
        )
        TextButton(
            onClick = onDeleteClicked,
            enabled = !state.progress,
            modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
        ) {
            Text(stringResource(R.string.profile_delete_button))
        }
    }
    if (state.conformationAlert) {
        // Dismissing the dialog from outside counts as a cancel.
        Dialog(onDismissRequest = onDeleteCancel) {
            DeleteConformationContent(onDismiss = onDeleteCancel, onConfirm = onDeleteConfirm)()
        }
    }
    // A non-null alert shows an error dialog, and confirming it calls onErrorDismiss.
    state.alert?.let {
        ConfirmationDialog(text = it, onConfirm = onErrorDismiss)
    }
}

/** Closes the confirmation, then starts the deletion. */
private fun confirmAction(dismiss: () -> Unit, delete: () -> Unit): () -> Unit = {
    dismiss()
    delete()
}
