package com.syrefen.polls.ui.poll

import adapters.ChatItem
import androidx.lifecycle.n_2
import com.syrefen.polls.data.PollChoice
import kotlinx.coroutines.D_2

internal class PollViewCallback(val view: PollView, val kind: Int) : (Any?, Any?) -> Unit {

    /**
     * kind 0 is text input and 1 is a rating; every other value is an option click with a ChatItem
     * and an Int.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> onTextChanged(first as PollChoice, second as String)
            1 -> onRatingChanged(first as PollChoice, second as Int)
            2 -> onOptionClicked(first as ChatItem, second as Int)
            3 -> onOptionClicked(first as ChatItem, second as Int)
            else -> onOptionClicked(first as ChatItem, second as Int)
        }
    }

    private fun onRatingChanged(choice: PollChoice, score: Int) {

        val viewModel = view.viewModel as PollViewModel

        D_2.D(n_2.g(viewModel), null, null, PollViewModelOnRatingChanged(viewModel, choice, score), 3)

    }

    private fun onTextChanged(choice: PollChoice, text: String) {

        val viewModel = view.viewModel as PollViewModel

        D_2.D(n_2.g(viewModel), null, null, PollViewModelOnTextChanged(viewModel, choice, text), 3)

    }

    /**
     * Option clicks call the view model directly, with no coroutine, and the position is not
     * passed on.
     */
    private fun onOptionClicked(item: ChatItem, position: Int) {

        val viewModel = (view.viewModel as PollViewModel)

        viewModel.onOptionClicked(item)

    }

}
