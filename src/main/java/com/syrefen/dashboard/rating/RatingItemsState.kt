/*
 * Loaded state whose item count is always the number of stats it holds.
 */
package com.syrefen.dashboard.rating

import kotlinx.collections.immutable.ImmutableList

data class RatingItemsState(
    val items: ImmutableList<RatingStat>
) :
    ItemCounted {
    override val numberOfItems: Int
        get() = items.size

    override fun toString(): String = "Data(items=$items)"
}
