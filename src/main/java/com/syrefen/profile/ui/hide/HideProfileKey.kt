/*
 * Provides a parcelable navigation key that draws the hide-profile screen. It reads the current
 * flow key and event id from composition locals and gets HideViewModel from Koin. Back presses are
 * routed to the flow key's goBack.
 */
package com.syrefen.profile.ui.hide

import androidx.compose.runtime.Composable
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey
import kotlinx.parcelize.Parcelize
import org.koin.androidx.compose.koinViewModel

/**
 * Hide attendee's own profile.
 */
@Parcelize
class HideProfileKey : ComposeViewKey() {
    @Composable
    override fun Content() {
        val screen = LocalFlowKey.current
        val eventId = LocalEventId.current
        val viewModel = koinViewModel<HideViewModel>()
        val onBack: () -> Unit = { screen.goBack() }
        HideProfileScreen(eventId, viewModel, onBackClick = onBack)
    }

    override fun toString(): String = "HideProfile"
}
