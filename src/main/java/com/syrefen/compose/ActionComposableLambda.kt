/*
 * Stores the arguments of one composable call and replays them when invoked, choosing the call by
 * kind: 0 draws RichTextButtons.TextButton, 1 passes the values to F_2.a, and any other value
 * draws an AttachmentItem.
 */
package com.syrefen.compose

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.tasks.details.components.AttachmentItem

private class ActionComposableLambda(
    private val kind: Int,
    private val label: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val extra: Any?,
) {

    @Composable
    operator fun invoke() {
        // The type of extra must match the branch taken: ButtonColors for 0, String or null for 1,
        // Long or null otherwise; any other type throws ClassCastException.
        when (kind) {
            0 -> RichTextButtons.TextButton(
                text = label,
                loading = enabled,
                onClick = onClick,
                modifier = modifier,
                colors = extra as ButtonColors,
            )
            1 -> com.google.android.gms.internal.mlkit_vision_common.F_2.a(
                label,
                onClick,
                modifier,
                extra as String?,
                enabled,
            )
            else -> AttachmentItem(
                label,
                extra as Long?,
                enabled,
                onClick,
                modifier,
            )
        }
    }
}
