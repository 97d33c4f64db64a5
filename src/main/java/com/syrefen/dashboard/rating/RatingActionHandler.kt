/*
 * Turns a dashboard action into a rating refresh. The refresh is launched on the IO dispatcher in
 * the view model's scope and is silent when the action says so.
 */
package com.syrefen.dashboard.rating

import androidx.lifecycle.viewModelScope
import com.syrefen.dashboard.DashboardAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RatingActionHandler(
    private val viewModel: RatingHost
) : (DashboardAction) -> Unit {
    override fun invoke(action: DashboardAction) {
        val ratingViewModel = viewModel as DashboardRatingViewModel
        ratingViewModel.viewModelScope.launch(Dispatchers.IO) {
            ratingViewModel.refresh(action.silently)
        }
    }
}
