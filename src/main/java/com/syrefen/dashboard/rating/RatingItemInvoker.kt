package com.syrefen.dashboard.rating

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restart callback that calls [RatingStatItem] again when its recompose scope is invalidated.
 */
class RatingItemInvoker(
  val item: RatingStat,
  val selected: Boolean,
  val onItemClick: (RatingStat) -> Unit,
  val modifier: Modifier,
  val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 forces the restarted RatingStatItem to recompose instead of skipping on unchanged
        // arguments.
        RatingStatItem(item, selected, onItemClick, modifier, composer, updateChangedFlags(changedFlags or 1))
    }
}
