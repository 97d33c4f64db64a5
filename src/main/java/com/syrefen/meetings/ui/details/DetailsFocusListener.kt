/*
 * Copies the input field's focus state into the presenter model's inputFocused value on every
 * focus change.
 */
package com.syrefen.meetings.ui.details

import android.view.View

class DetailsFocusListener(private val screen: MeetingDetailsView) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        (screen.presenter as MeetingDetailsPresenter).model.inputFocused.set(hasFocus)
    }
}
