/*
 * Shows a panel styled like a dialog that asks the user to type a confirmation word before
 * deleting the profile. The typed text lives in remembered Compose state, and the text field
 * requests focus once when the panel first composes. The confirm button, wired to onConfirm,
 * animates in only while the text exactly matches the word. Cancel stays visible the whole time
 * and calls onDismiss.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.material3.TextButton
import com.syrefen.profile.R

class DeleteConformationContent(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
) {
    @Suppress("LongMethod")
    @Composable
    operator fun invoke() {
        // The Surface takes its shape and tonal elevation from AlertDialogDefaults and uses the
        // surfaceContainerHigh colour, so the panel matches Material 3 alert dialog styling.
        Surface(
            shape = AlertDialogDefaults.shape,
            color = MaterialTheme.colorScheme.surfaceContainerHigh,
            tonalElevation = AlertDialogDefaults.TonalElevation,
        ) {
            // The text starts empty, so the confirm button starts hidden, and remember keeps the
            // typed value across recompositions.
            var text by remember { mutableStateOf("") }
            val focusRequester = FocusRequester()
            // LaunchedEffect(Unit) runs only when the panel enters composition, so focus is
            // requested once instead of on every keystroke's recomposition; the requester is
            // attached to the text field below.
            LaunchedEffect(Unit) { focusRequester.requestFocus() }

            Column(modifier = Modifier.padding(24.dp)) {
                Text(
                    text = stringResource(R.string.profile_delete_alert_title),
                    modifier = Modifier,
                    style = MaterialTheme.typography.headlineSmall,
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.profile_delete_alert_text),
                    modifier = Modifier,
                )

                Spacer(Modifier.height(16.dp))

                // Upper-case capitalization and disabled autocorrect help the user enter the exact
                // word, which matters because the check below is case-sensitive: typing "delete"
                // or "Delete" leaves the confirm button hidden.
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    label = { Text(stringResource(R.string.profile_delete_label)) },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Characters,
                        autoCorrectEnabled = false,
                    ),
                )

                Spacer(Modifier.height(16.dp))

                // Arrangement.End pushes the buttons to the right edge, with confirm placed before
                // cancel whenever it is visible.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The confirm button only appears once the user has typed the confirmation word
                    AnimatedVisibility(visible = text == "DELETE") {
                        TextButton(onClick = onConfirm) { Text(stringResource(R.string.profile_delete_button)) }
                    }

                    TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
                }
            }
        }
    }
}
