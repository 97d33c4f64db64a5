/*
 * Every invocation launches TrackViewModelAuthorize with the held view model and context in
 * viewModelScope.
 */
package com.syrefen.tracks.details

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AuthorizeClickHandler(val viewModel: TrackViewModel, val context: Context) :
	() -> Unit {
	override fun invoke() {
		viewModel.viewModelScope.launch { TrackViewModelAuthorize(viewModel, context) }
	}
}
