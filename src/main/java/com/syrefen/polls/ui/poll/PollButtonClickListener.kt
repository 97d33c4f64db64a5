/*
 * Handles the poll screen's buttons. Each click first hides the soft keyboard from the poll view,
 * then calls the submit, finish or next handler of the view model, chosen by kind.
 */
package com.syrefen.polls.ui.poll

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import compat.ContextServices

class PollButtonClickListener(
    val pollView: PollView,
    val viewModel: PollViewModelContract,
    val kind: Int
) : View.OnClickListener {

    /**
     * From API 30 (R) the window insets controller hides the IME; older versions ask
     * InputMethodManager instead.
     */
    private fun hideKeyboard(v: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            v.windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            v.context.let { c ->
                ContextServices.getSystemService(c, InputMethodManager::class.java)
            }
                ?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun onClick(view: View?) {
        // kind 0 is submit, 1 is finish, and any other value is next; because of the cast, only a
        // PollViewModel works here.
        when (kind) {
            0 -> {
                hideKeyboard(pollView)
                (viewModel as PollViewModel).onSubmitButtonClicked(pollView.context)
            }
            1 -> {
                hideKeyboard(pollView)
                (viewModel as PollViewModel).onFinishButtonClicked(pollView.context)
            }
            else -> {
                hideKeyboard(pollView)
                (viewModel as PollViewModel).onNextButtonClicked(pollView.context)
            }
        }
    }
}
