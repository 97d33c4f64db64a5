package com.syrefen.profile.ui.hide

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrefen.compose.BackNavigationIcon
import com.syrefen.compose.ConfirmationDialog
import com.syrefen.compose.PaddedCard
import com.syrefen.compose.TextTopBar
import com.syrefen.profile.R
import com.syrefen.profile.data.getString
import kotlinx.coroutines.launch

@Composable
fun HideProfileScreen(eventId: Long, viewModel: HideProfileViewModel, onBackClick: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = viewModel.state.value
    HideProfileContent(
        state = state,
        onBackClick = onBackClick,
        onHide = remember(scope, viewModel, eventId, context) {
            { scope.launch { viewModel.hide(eventId, context) } }
        },
        onDismissAlert = remember(viewModel) {
            {
                // Clears only the error and leaves progress unchanged.
                viewModel.state.value = viewModel.state.value.copy(error = null)
            }
        }
    )
}

@Composable
fun HideProfileContent(
    state: State,
    onBackClick: () -> Unit,
    onHide: () -> Unit,
    onDismissAlert: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextTopBar(
            title = getString(R.string.profile_hide_my_profile),
            navigationIcon = { BackNavigationIcon(onBackClick) }
        )
        PaddedCard {
            content(state, onBackClick, onHide)
        }
    }
    // The dialog sits outside the Column and shows while the error is non-null. Dismissing clears
    // the error, which removes the dialog.
    state.error?.let {
        ConfirmationDialog(
            comment = it,
            onDismiss = onDismissAlert
        )
    }
}
