package com.syrefen.dashboard.rating

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restart callback that calls [RatingList] again when its recompose scope is invalidated.
 */
class RatingScreenInvoker(
  val state: ItemCounted,
  val onItemClick: (RatingStat) -> Unit,
  val modifier: Modifier,
  val changedFlags: Int,
  val kind: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Setting bit 0 marks the restarted call as forced, so RatingList recomposes even if its
        // arguments look unchanged.
        RatingList(state, onItemClick, modifier, composer, updateChangedFlags(changedFlags or 1))
    }
}
