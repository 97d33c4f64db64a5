/*
 * Callback invoked with a receiver it ignores, where mode chooses between forwarding a back press
 * and reloading the stage, both launched in the view model's scope.
 */
package com.syrefen.quests.scorm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// mode 0 handles the back press, any other mode handles pull-to-refresh
internal class ScormViewCallback(private val view: ScormView, private val mode: Int) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (mode) {
            0 -> {
                val viewModel = view.viewModel
                val context = view.context
                // Passes the view's plain context rather than a theme wrapper.
                viewModel.viewModelScope.launch { viewModel.onBackButtonClicked(context) }
            }
            else -> {
                val viewModel = view.viewModel
                viewModel.viewModelScope.launch { viewModel.reloadStage() }
            }
        }
    }
}
