/*
 * Each invocation launches TrackViewModelOnStepClick for the given step on Dispatchers.Main in
 * viewModelScope, so pending work ends when the view model is cleared.
 */
package com.syrefen.tracks.details

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StepClickHandler(val viewModel: TrackViewModel, val context: Context) :
	(TrackStep) -> Unit {
	override fun invoke(step: TrackStep) {
		viewModel.viewModelScope.launch(Dispatchers.Main) { TrackViewModelOnStepClick(step, viewModel, context) }
	}
}
