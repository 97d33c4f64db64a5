/*
 * Forwards a clicked stat to the view model's onItemClick, with the context and event id captured
 * at construction. The call is launched in the view model's scope, so it stops if that scope is
 * cancelled.
 */
package com.syrefen.dashboard.rating

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class RatingItemClickHandler(
    private val viewModel: RatingHost,
    private val context: Context,
    private val eventId: Long
) : (RatingStat) -> Unit {
    override fun invoke(stat: RatingStat) {
        val ratingViewModel = viewModel as DashboardRatingViewModel
        ratingViewModel.viewModelScope.launch {
            ratingViewModel.onItemClick(context, eventId, stat)
        }
    }
}
