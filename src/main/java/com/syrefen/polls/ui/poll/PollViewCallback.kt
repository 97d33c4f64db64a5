/*
 * Two-argument callback that routes list events from a PollView to its PollViewModel, according to
 * the kind fixed at construction. Text and rating changes run as coroutines in the view model's
 * viewModelScope, while option clicks call the view model directly on the calling thread.
 */
package com.syrefen.polls.ui.poll

import app.polls.adapters.CheckItem
import androidx.lifecycle.viewModelScope
import com.syrefen.polls.data.PollChoice
import kotlinx.coroutines.launch

internal class PollViewCallback(val view: PollView, val kind: Int) : (Any?, Any?) -> Unit {

    /**
     * kind 2 is text input and 5 is a rating; every other value is an option click with a CheckItem
     * and an Int.
     */
    override fun invoke(first: Any?, second: Any?) {
        // Arguments are cast without checks, so each kind must receive the listed types or the
        // cast throws ClassCastException.
        when (kind) {
            2 -> onTextChanged(first as PollChoice, second as String)
            5 -> onRatingChanged(first as PollChoice, second as Int)
            3 -> onOptionClicked(first as CheckItem, second as Int)
            4 -> onOptionClicked(first as CheckItem, second as Int)
            else -> onOptionClicked(first as CheckItem, second as Int)
        }
    }

    private fun onRatingChanged(choice: PollChoice, score: Int) {

        val viewModel = view.viewModel as PollViewModel

        // viewModelScope cancels this work when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.onRatingChanged(choice, score) }

    }

    private fun onTextChanged(choice: PollChoice, text: String) {

        val viewModel = view.viewModel as PollViewModel

        viewModel.viewModelScope.launch { viewModel.onTextChanged(choice, text) }

    }

    private fun onOptionClicked(item: CheckItem, position: Int) {

        val viewModel = (view.viewModel as PollViewModel)

        viewModel.onOptionClicked(item)

    }

}
