package com.syrefen.attendees.ui.pager.attendees

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the one view model of a page's store with [build].
 */
internal class AttendeesViewModelFactory(private val build: () -> ViewModel) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = build() as T
}
