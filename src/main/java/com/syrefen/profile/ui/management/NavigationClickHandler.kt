package com.syrefen.profile.ui.management

import com.syrefen.profile.ui.delete.DeleteProfileKey
import com.syrefen.profile.ui.hide.HideProfileKey
import com.syrefen.profile.ui.report.ProfileReportKey
import flow.FlowRouter

// Opens the report screen for 0, the delete screen for 1 and the hide screen otherwise.
@Suppress("FunctionNaming")
internal fun NavigationClickHandler(
    index: Int,
    flow: FlowRouter
): () -> Unit = {
    when (index) {
        // Any index other than 0 or 1, including negatives, opens the hide screen. Navigation
        // happens each time the lambda runs.
        0 -> flow.navigate(ProfileReportKey())
        1 -> flow.navigate(DeleteProfileKey())
        else -> flow.navigate(HideProfileKey())
    }
}
