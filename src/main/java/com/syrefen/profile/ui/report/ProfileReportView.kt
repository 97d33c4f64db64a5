/*
 * Draws the report screen from ReportState and holds the view model's two jobs. launchDescription
 * loads the event's own report description into the state. downloadReport sets progress, writes
 * the report to a dated JSON file under the cache, and offers it through a share chooser with a
 * FileProvider URI. It then clears progress, or on failure clears progress and sets an alert. Both
 * jobs rethrow cancellation and log any other error.
 */
package com.syrefen.profile.ui.report

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.syrefen.api.requestProfileData
import com.syrefen.profile.ui.ProfileCardScreen
import com.syrefen.compose.ConfirmationDialog
import com.syrefen.profile.R
import com.syrefen.profile.data.getString
import kotlinx.coroutines.launch
import logging.Logger
import java.io.File
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

@Composable
fun ProfileReportContent(
    state: ReportState,
    onBackClick: () -> Unit,
    onReportClick: () -> Unit,
    onErrorDismiss: () -> Unit,
) {
    ProfileCardScreen(getString(R.string.profile_report_title), onBackClick) {
        Text(
            text = state.description ?: getString(R.string.profile_report_description),
            modifier = Modifier.padding(16.dp)
        )
        TextButton(
            onClick = onReportClick,
            enabled = state.isEnabled,
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp)
        ) {
            Text(getString(R.string.profile_report_button))
        }
    }
    state.alert?.let {
        ConfirmationDialog(text = it, onConfirm = onErrorDismiss)
    }
}

/** Starts reading the event's description of the report, as the view model is made. */
fun ReportViewModel.launchDescription() {
    viewModelScope.launch {
        // Any failure is only logged: the screen shows the app's own description.
        try {
            // The locale is read first because the strings are fetched per event and locale.
            val locale = eventSource.getLocale(eventId)
            // If there is no profileReport section, the description stays null and the screen
            // falls back to its default text.
            state.value = state.value.copy(description = eventStore.api.getStrings(eventId, locale).profileReport?.description)
        } catch (error: CancellationException) {
            // Rethrown so that cancelling the coroutine is not swallowed by the catch-all below.
            throw error
        } catch (error: Throwable) {
            Logger.log("ProfileReport", 4, "Can't read profile report description", error)
        }
    }
}

/**
 * Downloads the report of the event's profile into the app's cache and hands it to an app that
 * can open it; a failure shows as the screen's alert.
 */
suspend fun ReportViewModel.downloadReport(context: Context) {
    state.value = state.value.copy(progress = true)
    try {
        // The name is "report-" plus the current date formatted by dateFormat plus ".json", inside
        // the feedback folder of cacheDir.
        val file = File(context.cacheDir, "feedback/report-" + dateFormat.format(Date()) + ".json")
        api.requestProfileData(reportFilter.getToken(eventId), file)
        // getUriForFile throws if the file is not under a path that this provider shares. The
        // catch below turns that into an alert.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".feedback", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/json")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null))
        // Progress clears only once the chooser has started. Any earlier throw reaches the catch,
        // which clears it as well.
        state.value = state.value.copy(progress = false)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Logger.log("ProfileReport", 4, "Can't download profile report", error)
        // progress and alert are set in one copy, so the button turns back on as the error
        // appears.
        state.value = state.value.copy(progress = false, alert = y3_2.a(error, context))
    }
}
