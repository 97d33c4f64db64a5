/*
 * Enables the presenter's view button when the box is checked and disables it when unchecked,
 * doing nothing while policyView is null.
 */
package com.syrefen.privacy.ui

import android.widget.CompoundButton

internal class PrivacyPolicyCheckListener(private val view: PrivacyPolicyView) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        (view.presenter as PrivacyPolicyPresenter).policyView?.setButtonEnabled(isChecked)
    }
}
