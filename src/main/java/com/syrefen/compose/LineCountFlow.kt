/*
 * Collector that awaits a TextView's line count and emits it, skipping null views and null counts.
 */
package com.syrefen.compose

import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector

private class LineCountFlow(
    private val upstream: FlowCollector<Int>,
) : FlowCollector<TextView?> {

    override suspend fun emit(value: TextView?) {
        val tv = value ?: return
        val count = tv.awaitLineCount() ?: return
        upstream.emit(count)
    }
}
