/*
 * One-argument callback for a PollView whose action is picked by kind: 0 handles a back press and
 * takes an x_2 argument, and any other kind handles a refresh and takes a View argument. A back
 * press hides the soft keyboard the same way the click listener does, then calls onBackClicked
 * with the view's context. A refresh calls reloadPoll.
 */
package com.syrefen.polls.ui.poll

import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback as x_2
import d1.b_2

internal class PollViewRefreshLambda(val view: PollView, val kind: Int) : (Any?) -> Unit {

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> onBackPressed(argument as x_2)
            else -> onRefresh(argument as View)
        }
    }

    private fun onBackPressed(callback: x_2) {

        // Hide the soft keyboard before leaving the poll
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            view.windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            val manager: InputMethodManager? = b_2.b(view.context, InputMethodManager::class.java)
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        (view.viewModel as PollViewModel).onBackClicked(view.context)

    }

    private fun onRefresh(it: View) {
        (view.viewModel as PollViewModel).reloadPoll()
    }

}
