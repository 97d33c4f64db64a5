/*
 * Screen key for the personal-data report. Its content takes the flow key, event id and context
 * from composition locals, gets a ReportViewModel for the event from Koin, and wires the stateless
 * report content to that view model.
 */
package com.syrefen.profile.ui.report

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.syrefen.compose.ComposeViewKey
import com.syrefen.compose.LocalEventId
import com.syrefen.compose.LocalFlowKey
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Download the attendee's personal-data report.
 */
@Parcelize
class ProfileReportKey : ComposeViewKey() {
    @Composable
    override fun Content() {
        val flowKey = LocalFlowKey.current
        val eventId = LocalEventId.current
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The event id is passed as a Koin parameter when the view model is created.
        val viewModel = koinViewModel<ReportViewModel>(parameters = { parametersOf(eventId) })
        // Each callback is remembered against what it captures, so recomposition keeps the same
        // lambdas.
        ProfileReportContent(
            state = viewModel.state.value,
            onBackClick = remember(flowKey) { { flowKey.goBack() } },
            onReportClick = remember(viewModel, context) { { scope.launch { viewModel.downloadReport(context) } } },
            onErrorDismiss = remember(viewModel) { { viewModel.state.value = viewModel.state.value.copy(alert = null) } },
        )
    }

    override fun toString(): String = "ProfileReport"
}
