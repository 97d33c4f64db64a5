package com.syrefen.dashboard.rating

/**
 * Click handler that forwards the item to [onItemClick] when there is one.
 */
class ItemClickAction(
  val item: RatingStat?,
  val onItemClick: (RatingStat) -> Unit,
  val kind: Int
) : () -> Unit {
    override fun invoke() {
        // A null item makes the click a no-op.
        if (item != null) {
            onItemClick(item)
        }
    }
}
