/*
 * Ignores each collected value and only tells the fragment to refresh its items.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshItemsCollector(
    private val fragment: ZmVideoFilterFragment,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        fragment.refreshItems()
    }
}
