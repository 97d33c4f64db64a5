package com.syrefen.ui.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SessionFlowHolder.onTabSelected(tab: SessionDetailsTab) {
    with(model) {
        // Tracking runs on IO; the caller suspends until it completes.
        withContext(Dispatchers.IO) {
            trackTabOpenBlock(tab)
        }
    }
}
