/*
 * Holds one fixed DeleteState and five callbacks, and its invoke composes DeleteProfileView with
 * exactly those values, so the whole screen content can be passed around as a single callable
 * object.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.runtime.Composable

/** Renders [DeleteProfileView] again with the captured state and callbacks. */
class DeleteContentLambda(
    private val state: DeleteState,
    private val onBackClick: () -> Unit,
    private val onDeleteClicked: () -> Unit,
    private val onDeleteConfirm: () -> Unit,
    private val onDeleteCancel: () -> Unit,
    private val onErrorDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        DeleteProfileView(
            state = state,
            onBackClick = onBackClick,
            onDeleteClicked = onDeleteClicked,
            onDeleteConfirm = onDeleteConfirm,
            onDeleteCancel = onDeleteCancel,
            onErrorDismiss = onErrorDismiss,
        )
    }
}
