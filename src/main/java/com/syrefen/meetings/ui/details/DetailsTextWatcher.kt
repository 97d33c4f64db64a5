package com.syrefen.meetings.ui.details

import android.text.Editable
import android.text.TextWatcher

/** Keeps the subject typed on the details screen in its model and the scope's meeting. */
class DetailsTextWatcher(private val screen: MeetingDetailsView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        with((screen.presenter as MeetingDetailsPresenter).model) {
            subject = s?.toString()
            meeting.subject = subject
        }
    }
}
