/*
 * Shows the profile QR screen: a top bar with back and edit buttons sits above a full-size card
 * whose content crossfades between loading, QR and effect states. ProfileQrScreen collects the
 * state stream from the view model and passes it to ProfileQrContent. ProfileQrContent hands the
 * back callback to the state content as its timeout handler and the scan callback as its retry
 * handler.
 */
package com.syrefen.qr.profile

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrefen.compose.PaddedCard
import com.syrefen.compose.TextTopBar
import kotlinx.coroutines.flow.Flow

@Composable
internal fun ProfileQrContent(
    state: ProfileQrEvent,
    onEditClick: () -> Unit,
    onScanClick: () -> Unit,
    onBackClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        TextTopBar(
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            trailing = {
                IconButton(onClick = onEditClick) {
                    Icon(Icons.Filled.Edit, contentDescription = null)
                }
            }
        )
        PaddedCard(modifier = Modifier.fillMaxSize()) {
            // Each new state value crossfades in. A fresh ProfileQrStateContent is built inside
            // the lambda and invoked at once with the target state, so an effect state ends in a
            // back navigation.
            Crossfade(targetState = state) { target ->
                ProfileQrStateContent(onTimeout = onBackClick, onRetry = onScanClick)(target)
            }
        }
    }
}

@Composable
fun ProfileQrScreen(
    actions: ProfileQrActions,
    onScanClick: () -> Unit,
    onEditClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // The cast gives access to its cards. Passing any other ProfileQrActions implementation throws
    // ClassCastException.
    actions as ProfileQrViewModel
    @Suppress("UNCHECKED_CAST")
    val state by (actions.socialLinks as Flow<ProfileQrEvent>).collectAsStateWithLifecycle(ProfileQrLoading)
    ProfileQrContent(
        state = state,
        onEditClick = onEditClick,
        onScanClick = onScanClick,
        onBackClick = onBackClick
    )
}
