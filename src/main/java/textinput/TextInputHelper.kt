package textinput

import com.google.android.material.textfield.TextInputLayout.OnEditTextAttachedListener
import com.syrefen.widget.TextInputLayout

/**
 * Keeps the edit text's own focus listener (defaultFocusListener) and puts in its place one that
 * tells editTextFocusListener first and then the default one.
 */
class TextInputHelper(private val layout: TextInputLayout) : OnEditTextAttachedListener {

    override fun onEditTextAttached(textInputLayout: com.google.android.material.textfield.TextInputLayout) {
        val editText = textInputLayout.editText ?: return
        layout.defaultFocusListener = editText.onFocusChangeListener
        editText.setOnFocusChangeListener { view, focused ->
            layout.editTextFocusListener?.onFocusChange(view, focused)
            layout.defaultFocusListener?.onFocusChange(view, focused)
        }
    }
}
