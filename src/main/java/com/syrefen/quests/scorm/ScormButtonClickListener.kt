/*
 * Turns clicks on the SCORM screen's buttons into view model calls, each launched as a coroutine
 * in the view model's scope so the work outlives the click handler. Launch, view and continue run
 * inside viewModel.operation tagged with a ScormOperation and a M_2.b context, while back runs
 * directly with no operation wrapper.
 */
package com.syrefen.quests.scorm

import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch

// mode 0: back, 1: launch, 2: view, any other: continue
internal class ScormButtonClickListener(
    private val view: ScormView,
    private val themeWrapper: ContextThemeWrapper,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = view.viewModel
        when (mode) {
            0 -> viewModel.viewModelScope.launch { viewModel.onBackButtonClicked(themeWrapper) }
            1 -> viewModel.viewModelScope.launch(M_2.b) {
                viewModel.operation(ScormOperation.LAUNCH) { viewModel.openScorm(themeWrapper, false) }
            }
            // Same as the launch branch except that openScorm receives true.
            2 -> viewModel.viewModelScope.launch(M_2.b) {
                viewModel.operation(ScormOperation.VIEW) { viewModel.openScorm(themeWrapper, true) }
            }
            else -> viewModel.viewModelScope.launch(M_2.b) {
                viewModel.operation(ScormOperation.CONTINUE) { viewModel.onContinueButtonClicked(themeWrapper) }
            }
        }
    }
}
