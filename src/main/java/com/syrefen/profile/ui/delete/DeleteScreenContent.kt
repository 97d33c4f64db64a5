/*
 * Builds composable lambdas that each take a click callback and return slot content for a
 * particular Compose scope. The delete button gets its colours from i_2.g applied to the theme
 * colour w, and its label from DeleteProfileComposables. The other builders reuse labels and icons
 * from the profile, task and track screens.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrefen.compose.RichTextButtons
import com.syrefen.compose.TabBarItems
import com.syrefen.qr.profile.ProfileComposables
import com.syrefen.tasks.details.components.TaskDetailsComposables
import com.syrefen.tracks.details.TrackDetailsBase
import com.syrefen.tracks.details.TrackDetailsCreate
import com.syrefen.tracks.details.TrackDetailsEdit
import com.syrefen.tracks.details.TrackDetailsHidden
import com.syrefen.tracks.details.TrackDetailsView
import app.ui.theme.ThemeProvider

/**
 * The receiver is AnimatedVisibilityScope, so this content can only be passed where an
 * AnimatedVisibility content slot is expected.
 */
internal fun deleteButton(onClick: () -> Unit): @Composable AnimatedVisibilityScope.() -> Unit = {
    RichTextButtons.ColoredButton(
        onClick = onClick,
        colors = i_2.g(ThemeProvider.localColors.current.w),
        content = DeleteProfileComposables.deleteLabel,
    )
}

/**
 * This is row content, such as a navigation bar slot, holding one icon button that shows the
 * profile navigation icon.
 */
internal fun profileNavigationBarContent(onClick: () -> Unit): @Composable RowScope.() -> Unit = {
    IconButton(onClick = onClick, content = ProfileComposables.navigationIcon)
}

/**
 * Padding is 16 dp at the start, 40 dp at the top, and 16 dp at the end and bottom, so the button
 * sits lower in its item and then fills the item's width.
 */
internal fun taskDetailsButtonItem(onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    RichTextButtons.Button(
        onClick = onClick,
        modifier = Modifier.padding(16.dp, 40.dp, 16.dp, 16.dp).fillMaxWidth(),
        content = TaskDetailsComposables.buttonLabel,
    )
}

// Shows the tab bar action for every mode except the hidden one.
internal fun trackDetailsModeAction(onClick: () -> Unit): @Composable (TrackDetailsBase) -> Unit = { mode ->
    when (mode) {
        TrackDetailsView, TrackDetailsEdit, TrackDetailsCreate -> TabBarItems.filterTab(onClick)
        TrackDetailsHidden -> Unit
    }
}
