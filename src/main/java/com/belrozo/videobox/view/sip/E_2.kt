package com.belrozo.videobox.view.sip

import android.view.View
import android.widget.EditText
import com.syrefen.ui.view.SearchInputView

/**
 * A click listener that the shrunk build shares between the Zoom SDK and the app; the app uses
 * kind 3 only: the default clear button of a [SearchInputView] empties its text.
 */
class E_2(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        ((target as SearchInputView).binding.fourthView as EditText).text.clear()
    }
}
