package com.syrefen.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrefen.R

/**
 * The cards a dashboard block shows in place of its content (the tracks block): while it loads,
 * when it failed with [cause], and a plain retry with an optional [description].
 */
@Composable
fun LoaderCard(modifier: Modifier) {
    PaddedCard(modifier.fillMaxWidth()) {
        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) { ProgressIndicator() }
    }
}

@Composable
fun ErrorTracksCard(cause: Throwable, onRetry: () -> Unit, modifier: Modifier, showIcon: Boolean) {
    PaddedCard(modifier.fillMaxWidth()) { ErrorView(cause, onRetry, Modifier, showIcon) }
}

@Composable
fun RetryCard(onRetry: () -> Unit, modifier: Modifier, description: String?) {
    PaddedCard(modifier.fillMaxWidth()) {
        MessageBlock(
            text = description ?: stringResource(R.string.dashboard_block_retry),
            modifier = Modifier,
            icon = null,
            button = { IconButton(onClick = onRetry) { Icon(Icons.Default.Refresh, contentDescription = null) } },
        )
    }
}
