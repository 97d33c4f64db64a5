/*
 * Watches a TextView held in Compose state and writes each line count it reports into an int
 * state.
 */
package com.syrefen.compose

import android.widget.TextView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.mapNotNull

/**
 * Collects the line count of the TextView in ExpandableRichText into [totalLines].
 */
private suspend fun expandableRichTextLineCount(
    textView: MutableState<TextView?>,
    totalLines: MutableIntState,
) {
    // mapNotNull drops both a null view and a null awaited count, so totalLines changes only on a
    // real count.
    kotlinx.coroutines.flow.j.p(
        snapshotFlow { textView.value }
            .mapNotNull { tv -> tv?.awaitLineCount() }
    ).collect { totalLines.intValue = it }
}
