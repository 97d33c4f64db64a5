/*
 * Gives the profile screens a shared frame: a full-size column with a titled top bar, whose back
 * arrow calls onBackClick, above a padded card. The delete, management and report screens place
 * their own content inside that card.
 */
package com.syrefen.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrefen.compose.PaddedCard
import com.syrefen.compose.TextTopBar

/** A profile screen: a top bar with [title] and a back button, then [content] on a card. */
@Composable
fun ProfileCardScreen(title: String, onBackClick: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        TextTopBar(
            text = title,
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        )
        // The caller's content lambda is passed to the card unchanged.
        PaddedCard(content = content)
    }
}
