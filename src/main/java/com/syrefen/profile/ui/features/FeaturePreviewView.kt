/*
 * Draws the feature preview screen: a back arrow and title above a card whose content is given a
 * coroutine scope and the context. launchFeatureBlock and checkFeatureBlock build the suspend
 * blocks for a tap and a switch change. A tap flips the feature through toggle. A switch change
 * sets the feature to the switch's checked value through set. Both pass the context along.
 */
package com.syrefen.profile.ui.features

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrefen.profile.R
import kotlinx.coroutines.CoroutineScope

/**
 * The feature preview screen: a card with a row per preview feature, each with its switch.
 */
@Composable
fun FeaturePreviewScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    // The scope belongs to this composition, so anything launched in it is cancelled when the
    // screen leaves the composition.
    val scope = rememberCoroutineScope()
    // systemBarsPadding keeps the header and card clear of the status and navigation bars.
    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBackClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(stringResource(R.string.profile_features_title), style = MaterialTheme.typography.titleLarge)
        }
        Card(Modifier.fillMaxWidth().padding(12.dp)) {
            FeaturePreviewCardContent(scope, context)
        }
    }
}

/** What a tap on a feature's row runs: the feature's state flips. */
fun launchFeatureBlock(item: FeatureItem, context: Context): suspend CoroutineScope.() -> Unit = {
    item.toggle(context)
}

/** What the feature's switch runs: the feature takes the switch's state. */
fun checkFeatureBlock(item: FeatureItem, context: Context, checked: Boolean): suspend CoroutineScope.() -> Unit = {
    item.set(context, checked)
}
