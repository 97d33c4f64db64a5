package com.syrefen.multievent.ui.list

import com.syrefen.app.AppDataSource.State as AppState
import kotlinx.coroutines.flow.FlowCollector

class LinkPresenceCollector(
    val upstream: FlowCollector<Boolean>,
) : FlowCollector<AppState> {

    /**
     * True only when link and its url are both non-null and the url is non-empty.
     */
    override suspend fun emit(value: AppState) {
        upstream.emit(!value.link?.url.isNullOrEmpty())
    }
}
