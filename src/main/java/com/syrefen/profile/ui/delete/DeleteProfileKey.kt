/*
 * Parcelable navigation key for the profile deletion screen. Content reads the current flow key
 * and event id from composition locals, gets the view model from Koin with the event id as its
 * parameter, and sends back clicks to the flow key.
 */
package com.syrefen.profile.ui.delete

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey
import kotlinx.parcelize.Parcelize
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Parcelize
class DeleteProfileKey : ComposeViewKey() {
    @Composable
    override fun Content() {
        val flowKey = LocalFlowKey.current
        val eventId = LocalEventId.current
        val viewModel = koinViewModel<DeleteProfileViewModel>(parameters = { parametersOf(eventId) })
        DeleteProfileView(
            viewModel = viewModel,
            onBackClick = remember(flowKey) { { flowKey.goBack() } },
        )
    }

    override fun toString(): String = "DeleteProfile"
}
