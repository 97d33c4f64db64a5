/*
 * Starts CatalogViewModel work from UI events inside its viewModelScope, so each launched job is
 * cancelled when that view model is cleared.
 */
package com.syrefen.catalogs.catalog

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CatalogActions {

    fun fetchCatalog(viewModel: CatalogViewModel) {
        // Fetching moves to Dispatchers.IO, unlike the back action, which keeps the scope's main
        // dispatcher.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchCatalog()
        }
    }

    fun onBackButtonClicked(
        view: CatalogView,
        callback: OnBackPressedCallback
    ) {
        view.viewModel.viewModelScope.launch {
            view.viewModel.onBackButtonClicked(view.context)
        }
    }
}
