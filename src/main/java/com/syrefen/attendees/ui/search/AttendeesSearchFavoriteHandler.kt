package com.syrefen.attendees.ui.search

import androidx.lifecycle.viewModelScope
import com.syrefen.attendees.data.AttendeeItem
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch

/**
 * Adds or removes passed attendee from the user's favorite attendees depending on 'isFavorite'
 * parameter.
 */
class AttendeesSearchFavoriteHandler(
  private val viewModel: AttendeesSearchViewModel
) : (AttendeeItem, Boolean) -> Unit {

    override fun invoke(attendee: AttendeeItem, isFavorite: Boolean) {
        // The launch is tied to viewModelScope, so an unfinished favorite change is cancelled when
        // the view model is cleared.
        viewModel.viewModelScope.launch(M_2.b) {
            if (isFavorite) {
                viewModel.addToFavorite(attendee)
            } else {
                viewModel.removeFromFavorite(attendee)
            }
        }
    }
}
