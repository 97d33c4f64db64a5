/*
 * Captures a ConfirmationDialog's arguments so the dialog can be drawn later by invoking this
 * object as a composable.
 */
package com.syrefen.compose

import androidx.compose.runtime.Composable

private class DialogContentLambda(
    private val title: String?,
    private val text: String,
    private val confirmLabel: String?,
    private val dismissLabel: String?,
    private val onConfirm: () -> Unit,
    private val onDismiss: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
) {

    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so the field order must match ConfirmationDialog's
        // parameter order.
        ConfirmationDialog(
            title,
            text,
            confirmLabel,
            dismissLabel,
            onConfirm,
            onDismiss,
            onCancel,
        )
    }
}
