/*
 * Sets the accepted flag through the settings' preferences, then writes the current
 * epoch-millisecond time under acceptance_date and commits it synchronously.
 */
package com.syrefen.privacy.ui

import java.util.Date

internal fun PrivacyPolicyModel.acceptPrivacyPolicy() {
    settings.value.apply {
        this.preferences.putBoolean("accepted", true)
        val editor = this.preferences.sharedPreferences.edit()
        editor.putLong("acceptance_date", Date().time)
        editor.commit()
    }
}
