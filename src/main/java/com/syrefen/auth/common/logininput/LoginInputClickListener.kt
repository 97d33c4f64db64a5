/*
 * Handles clicks on the login input screen, dispatching on a type code to the presenter the view
 * holds: submit the current field's text, open country selection, clear errors, or run an optional
 * extra action. The presenter is cast on every click, so the view's presenter must be a
 * LoginInputPresenter.
 */
package com.syrefen.auth.common.logininput

import android.view.View
import com.syrefen.country.ui.CountrySelectorKey
import flow.a_2
import kotlinx.coroutines.launch
import selection.CountrySelectionArgs

class LoginInputClickListener(
    private val view: LoginInputView,
    private val type: Int
) : View.OnClickListener {

    companion object {

        private const val TYPE_NEXT = 0
        private const val TYPE_SELECT_COUNTRY = 1
        private const val TYPE_CLEAR_ERRORS = 2
    }

    override fun onClick(v: View?) {
        val presenter = view.presenter as LoginInputPresenter
        when (type) {
            TYPE_NEXT -> {
                val inputView = presenter.view
                // With no attached view or with null text nothing happens; the submit itself runs
                // as a coroutine in the presenter's scope, so the click handler returns at once.
                if (inputView != null) {
                    val inputType = presenter.inputType.value
                    val inputs = presenter.inputs
                    // Takes the text of the field that belongs to the current input type
                    val text = when (inputType.ordinal) {
                        0 -> inputs.primaryText.value
                        1 -> inputs.secondaryText.value
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (text != null) {
                        presenter.scope.launch {
                            nextButtonClicked(inputType, presenter, text, inputView)
                        }
                    }
                }
            }
            TYPE_SELECT_COUNTRY -> {
                val router = presenter.router
                // Creates the lazily initialized navigator before navigating
                router.navigator
                val args = CountrySelectionArgs()
                a_2.c(router.flowContext).e(CountrySelectorKey(args))
            }
            // Codes other than 0, 1 and 2 fall to the presenter's extraAction, and do nothing when
            // the settings have none.
            TYPE_CLEAR_ERRORS -> presenter.clearErrors()
            else -> presenter.settings.extraAction?.onClick()
        }
    }
}
