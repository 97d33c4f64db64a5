/*
 * Renders one rating stat with the given modifier and click callback, as a column when kind is 0
 * and as a row otherwise.
 */
package com.syrefen.dashboard.rating

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class RatingComposeLambda(private val kind: Int, private val topic: RatingStat, private val count: Modifier, private val navigate: () -> Unit) {
    @Composable
    public operator fun invoke() =
        when (kind) {
            0 -> RatingStatColumn(topic, count, navigate)
            else -> RatingStatRow(topic, count, navigate)
        }
}
