/*
 * Replaces the view model's rating block with the updated block.
 */
package com.syrefen.dashboard.rating

import com.syrefen.api.mobile.entities.DashboardBlock

internal suspend fun RatingHost.onBlockUpdate(updated: DashboardBlock.Rating) {
    (this as DashboardRatingViewModel).rating = updated
}
