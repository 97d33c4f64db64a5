package watchers

import android.text.Editable
import android.text.TextWatcher
import com.syrefen.messaging.MessagesInputView

/**
 * The text watcher of an input field; kind 1 is the message input bar, which hands each changed
 * text to its listener (null text as an empty string).
 */
class InputTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            1 -> (target as MessagesInputView).listener?.onLinkClicked(s?.toString() ?: "")
        }
    }
}
