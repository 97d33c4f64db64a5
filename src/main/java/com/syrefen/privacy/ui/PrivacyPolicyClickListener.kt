/*
 * Routes a click to the presenter by action code: 0 continues and any other value opens the
 * privacy policy, whichever view was clicked.
 */
package com.syrefen.privacy.ui

import android.view.View

internal class PrivacyPolicyClickListener(
    private val view: PrivacyPolicyView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The outer view field needs the qualified this, because the onClick parameter shadows it.
        when (action) {
            0 -> (this@PrivacyPolicyClickListener.view.presenter as PrivacyPolicyPresenter).onContinueButtonClicked()
            else -> (this@PrivacyPolicyClickListener.view.presenter as PrivacyPolicyPresenter).onPrivacyPolicyClicked()
        }
    }
}
