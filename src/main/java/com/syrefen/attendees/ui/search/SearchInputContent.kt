package com.syrefen.attendees.ui.search

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import com.syrefen.ui.view.SearchInputView

/**
 * Puts the focus on the search field once it is laid out and asks for the keyboard.
 */
internal fun SearchInputView.setupContentReceiver() {
    val editText = binding.fourthView as EditText
    editText.doOnPreDraw {
        editText.requestFocus()
        ContextCompat.getSystemService(context, InputMethodManager::class.java)
            ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
