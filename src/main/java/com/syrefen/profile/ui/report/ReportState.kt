package com.syrefen.profile.ui.report

/**
 * The report screen: the event's description of the report (null shows the app's text), whether
 * the report is being downloaded, and the error to show (null shows none).
 */
data class ReportState(
    val description: String?,
    val progress: Boolean,
    val alert: String?,
) {
    /** The download button is off while a download runs. */
    val isEnabled: Boolean get() = !progress
}
