/*
 * Renders the type picker and editor for one task field. FieldEditor stacks AttachmentTypeRow
 * above either a text input (Url) or an attachment field (File), binding the current Task.Field
 * into each callback it forwards. All state is held by the caller and read through lambdas taking
 * a Long, so these composables only display it and report changes.
 */
package com.syrefen.tasks.details.components

import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrefen.api.mobile.entities.Task
import com.syrefen.tasks.details.AttachmentState
import theme.LocalAppColorScheme

/**
 * Draws one equal-width button per AttachmentType. A click only reports the type through
 * onTypeClick, and the highlight moves only when the caller passes the new selectedType back. When
 * enabled is false, every button uses the disabled colours, so the selected one is no longer
 * marked.
 */
@Composable
internal fun AttachmentTypeRow(
    selectedType: AttachmentType,
    onTypeClick: (AttachmentType) -> Unit,
    enabled: Boolean = true,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Buttons follow the enum's declaration order, so a new AttachmentType constant adds a
        // button here and needs its own branch in FieldEditor's when.
        AttachmentType.entries.forEach { type ->
            Button(
                onClick = { onTypeClick(type) },
                modifier = Modifier.weight(1f),
                enabled = enabled,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    // Only the selected type gets a filled background
                    containerColor = if (type == selectedType) {
                        LocalAppColorScheme.current.surfaceContainerLow
                    } else {
                        Color.Transparent
                    },
                    contentColor = LocalAppColorScheme.current.onSurfaceVariant,
                    disabledContainerColor = LocalAppColorScheme.current.surfaceContainerHigh,
                    disabledContentColor = LocalAppColorScheme.current.onSurfaceVariant.copy(alpha = 0.6f),
                ),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            ) {
                // The label is the constant's name as declared, for example "Url", and is not
                // localized.
                Text(text = type.name)
            }
        }
    }
}

@Composable
internal fun FieldEditor(
    field: Task.Field,
    sectionIndex: Int,
    itemIndex: Int,
    type: AttachmentType,
    onTypeChange: (Task.Field, AttachmentType) -> Unit,
    value: (Long) -> String,
    onValueChange: (Task.Field, String) -> Unit,
    attachment: (Long) -> AttachmentState,
    onImeAction: (Task.Field, Uri?) -> Unit,
    onClear: (Task.Field) -> Unit,
    error: (Long) -> Int?,
    focusManager: FocusManager,
    onFocusChange: (Task.Field, Boolean) -> Unit,
) {
    // animateContentSize smooths the height change when the editor below switches between the two
    // kinds.
    Column(modifier = Modifier.animateContentSize()) {
        // enabled is not passed, so the type buttons here always stay enabled.
        AttachmentTypeRow(
            selectedType = type,
            onTypeClick = { typeClicked ->
                onTypeChange(field, typeClicked)
            },
        )

        when (type) {
            AttachmentType.Url -> TaskFieldInput(
                field = field,
                index = sectionIndex,
                count = itemIndex,
                value = value,
                onValueChange = onValueChange,
                error = error,
                focusManager = focusManager,
                onFocusChange = onFocusChange,
            )

            // Arguments are positional, so their order must match AttachmentField's parameter
            // list.
            AttachmentType.File -> AttachmentField(
                field,
                attachment,
                onImeAction,
                onClear,
                error,
                false,
            )
        }
    }
}
