/*
 * Builds the hide-profile screen. HideProfileScreen turns the view model's state into plain values
 * and callbacks, and HideProfileContent draws a top bar with a back button, a card holding a
 * description and the hide button, and an error dialog. Pressing hide launches the view model's
 * hide in a coroutine tied to this composition. Confirming the dialog clears the error in the view
 * model's state.
 */
package com.syrefen.profile.ui.hide

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrefen.compose.ConfirmationDialog
import com.syrefen.compose.PaddedCard
import com.syrefen.compose.TextTopBar
import com.syrefen.profile.R
import com.syrefen.profile.data.getString
import kotlinx.coroutines.launch

@Composable
fun HideProfileScreen(eventId: Long, viewModel: HideViewModel, onBackClick: () -> Unit) {
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves composition, which also cancels a running
    // hide; hide rethrows that cancellation, so no error is shown for it.
    val scope = rememberCoroutineScope()
    val state = viewModel.state.value
    // The callbacks are remembered with the values they capture as keys, so the same lambda
    // instances are reused across recompositions until scope, viewModel, eventId or context
    // changes.
    HideProfileContent(
        state = state,
        onBackClick = onBackClick,
        onHide = remember(scope, viewModel, eventId, context) {
            { scope.launch { viewModel.hide(eventId, context) } }
        },
        onDismissAlert = remember(viewModel) {
            {
                // copy keeps the current progress flag and only nulls the error, which removes the
                // dialog below on the next recomposition.
                viewModel.state.value = viewModel.state.value.copy(error = null)
            }
        }
    )
}

@Composable
fun HideProfileContent(
    state: HideProfileState,
    onBackClick: () -> Unit,
    onHide: () -> Unit,
    onDismissAlert: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextTopBar(
            text = getString(R.string.profile_hide_my_profile),
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
        // onBackClick is passed in along with state and onHide, but only state and onHide decide
        // what the card shows.
        PaddedCard {
            content(state, onBackClick, onHide)
        }
    }
    // The dialog sits outside the Column and appears whenever error is non-null; confirming it
    // calls onDismissAlert, which sets error back to null.
    state.error?.let {
        ConfirmationDialog(
            text = it,
            onConfirm = onDismissAlert
        )
    }
}

/**
 * The card's text and the hide button; the button is off while the request runs.
 */
@Composable
private fun ColumnScope.content(state: HideProfileState, onBackClick: () -> Unit, onHide: () -> Unit) {
    Text(
        text = getString(R.string.profile_hide_description),
        modifier = Modifier.padding(16.dp)
    )
    Button(
        onClick = onHide,
        enabled = !state.progress,
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    ) {
        // invoke is an extension declared inside ButtonTextContent, so with brings the object into
        // scope, and the Button's content lambda supplies the RowScope receiver.
        with(ButtonTextContent) { invoke() }
    }
}
