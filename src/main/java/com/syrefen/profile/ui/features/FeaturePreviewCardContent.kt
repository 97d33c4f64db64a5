/*
 * Shows every FeaturePreview as a row in a horizontal list that follows each preview's enabled
 * flag. Each preview's Boolean flow is wrapped so that every value becomes a FeatureItem. Then
 * combine merges these flows into one list once each has emitted, and emits a new list whenever
 * any flag changes. The list starts empty, so no rows appear until every flow has produced a
 * value.
 */
package com.syrefen.profile.ui.features

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrefen.FeaturePreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

@Composable
internal fun ColumnScope.FeaturePreviewCardContent(
    scope: CoroutineScope,
    context: Context,
) {
    val items by combine(
        FeaturePreview.entries.map { preview ->
            val enabled = preview.isEnabled(context)
            // Pairs every enabled flag of this preview with the preview itself
            object : Flow<FeatureItem> {
                // Each collection starts a new collection of this preview's flag flow and maps its
                // values through PreviewStateMapper.
                override suspend fun collect(collector: FlowCollector<FeatureItem>) =
                    enabled.collect(PreviewStateMapper(collector, preview))
            }
        },
    ) { it.combine() }
        .collectAsStateWithLifecycle(emptyList(), minActiveState = Lifecycle.State.CREATED)

    LazyRow(
        contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(
            count = items.size,
            contentType = IndexedContentType(NullContentType, items),
        ) {
            FeatureItemRow(items[it], scope, context)
        }
    }
}
