/*
 * Shows a modal dialog with a centered title, a message and two stacked full-width buttons, built
 * from a Dialog holding AppTheme, a rounded Surface and a Column. The caller owns whether the
 * dialog is visible, and this code reports back only through callbacks and setShowDialog. The
 * confirm button forwards only to onOkClicked. The cancel button runs onDismissClicked, hides the
 * dialog through setShowDialog(false) and finishes the given activity. Two sample composables call
 * it with fixed strings, no-op callbacks and a null activity.
 */
package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.shape.RoundedCornerShape
import com.syrefen.maps.data.room.resolveThemeColor
import com.syrefen.meetings.data.resolveDimension
import us.zoom.videomeetings.R

/**
 * activity is nullable so the dialog can be shown with no host to close. With null, Cancel still
 * runs its callbacks but finishes nothing. cancelButton defaults to an empty string; the second
 * button is then still laid out and clickable, only without a label.
 */
@Composable
fun ZmCustomDialog(
    activity: ComponentActivity?,
    title: String,
    message: String,
    okButton: String,
    cancelButton: String = "",
    onDismissClicked: () -> Unit,
    onOkClicked: () -> Unit,
    setShowDialog: (Boolean) -> Unit,
) {
    // A dismiss request keeps the dialog shown; only the buttons close it.
    Dialog(onDismissRequest = { setShowDialog(true) }) {
        AppTheme {
            // The corner radius reuses the medium margin dimension, and the fill comes from the
            // color scheme's background rather than a fixed color.
            Surface(
                shape = RoundedCornerShape(resolveDimension(R.dimen.zm_margin_medium)),
                color = MaterialTheme.colorScheme.background,
            ) {
                Box(contentAlignment = Alignment.y) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(resolveDimension(R.dimen.zm_margin_large)),
                        verticalArrangement = Arrangement.e,
                        horizontalAlignment = Alignment.H,
                    ) {
                        Text(
                            text = title,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // The vertical spacing runs as follows: a large gap under the title, the
                        // 32dp-named gap before the buttons, a large gap between the two buttons
                        // and a medium gap at the bottom.
                        Spacer(modifier = Modifier.height(resolveDimension(R.dimen.zm_margin_large)))
                        Text(
                            text = message,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodySmall,
                            fontSize = 16.sp
                        )
                        Spacer(modifier = Modifier.height(resolveDimension(R.dimen.zm_margin_32dp)))
                        // Only onOkClicked runs here, and neither setShowDialog nor finish is
                        // called. Closing the dialog after confirming is therefore left to that
                        // callback.
                        TextButton(
                            onClick = onOkClicked,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = true,
                            shape = RoundedCornerShape(resolveDimension(R.dimen.zm_dialog_margin_12dp)),
                            colors = ButtonDefaults.textButtonColors(
                                containerColor = MaterialTheme.colorScheme.primaryContainer
                            ),

                            ) {
                            // The confirm label takes its color from a resource through
                            // resolveThemeColor. The cancel label instead uses
                            // colorScheme.secondary.
                            Text(
                                text = okButton,
                                modifier = Modifier
                                    .padding(resolveDimension(R.dimen.zm_margin_small)),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.C,
                                style = MaterialTheme.typography.bodyMedium, color = resolveThemeColor(
                                    R.color.zm_v1_white
                                )
                            )
                        }
                        Spacer(modifier = Modifier.height(resolveDimension(R.dimen.zm_margin_large)))
                        // onDismissClicked runs before the dialog is hidden and before the
                        // activity is finished, so the callback still runs while the activity is
                        // open. When activity is null, the ?. operator skips finish.
                        TextButton(
                            onClick = {
                                onDismissClicked()
                                setShowDialog(false)
                                activity?.finish()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = true,
                            shape = RoundedCornerShape(resolveDimension(R.dimen.zm_dialog_margin_12dp)),
                            colors = ButtonDefaults.textButtonColors(
                                containerColor = MaterialTheme.colorScheme.secondaryContainer
                            ),
                        ) {
                            Text(
                                text = cancelButton,
                                modifier = Modifier
                                    .padding(resolveDimension(R.dimen.zm_margin_small)),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.C,
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.secondary
                            )
                        }
                        Spacer(modifier = Modifier.height(resolveDimension(R.dimen.zm_margin_medium)))
                    }
                }
            }
        }
    }
}

/**
 * Sample usage inside a default MaterialTheme with placeholder texts and empty callbacks. Because
 * activity is null, pressing Cancel here finishes nothing.
 */
@Composable
fun dialogLight() {
    MaterialTheme {
        ZmCustomDialog(
            activity = null,
            title = "Title",
            message = "Message",
            okButton = "OK",
            cancelButton = "Cancel",
            onDismissClicked = {},
            onOkClicked = {},
            setShowDialog = {},
        )
    }
}

/**
 * Passes the same sample arguments and the same MaterialTheme wrapper as dialogLight.
 */
@Composable
fun dialogDark() {
    MaterialTheme {
        ZmCustomDialog(
            activity = null,
            title = "Title",
            message = "Message",
            okButton = "OK",
            cancelButton = "Cancel",
            onDismissClicked = {},
            onOkClicked = {},
            setShowDialog = {},
        )
    }
}
