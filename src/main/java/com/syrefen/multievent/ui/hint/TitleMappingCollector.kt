/*
 * Maps each app state to the name of its link. It emits an empty string when the link or the name
 * is null.
 */
package com.syrefen.multievent.ui.hint

import com.syrefen.app.AppState3
import kotlinx.coroutines.flow.FlowCollector

class TitleMappingCollector(
    private val downstream: FlowCollector<String?>
) : FlowCollector<AppState3> {

    override suspend fun emit(value: AppState3) {
        downstream.emit(value.link?.name.orEmpty())
    }
}
