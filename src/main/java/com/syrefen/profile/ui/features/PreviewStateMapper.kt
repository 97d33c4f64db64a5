/*
 * Wraps each received Boolean in a FeatureItem with the fixed preview, then passes it downstream
 * and suspends until downstream accepts it.
 */
package com.syrefen.profile.ui.features

import com.syrefen.FeaturePreview
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewStateMapper(
    private val downstream: FlowCollector<FeatureItem>,
    private val preview: FeaturePreview,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = downstream.emit(FeatureItem(preview, value))
}
