/*
 * Turns each AppDataSource.State into true when its link has a non-empty url, false when link or
 * url is null or empty, and passes it upstream.
 */
package com.syrefen.multievent.ui.list

import com.syrefen.app.AppDataSource
import kotlinx.coroutines.flow.FlowCollector

class LinkPresenceCollector(
    val upstream: FlowCollector<Boolean>,
) : FlowCollector<AppDataSource.State> {

    override suspend fun emit(value: AppDataSource.State) {
        upstream.emit(!value.link?.url.isNullOrEmpty())
    }
}
