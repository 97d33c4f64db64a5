/*
 * Routes text changes from many input fields through one watcher, with kind selecting how target
 * is cast and what happens. Depending on kind, it republishes a PIN, forwards text to a listener,
 * to trySend on the target or to a lambda, toggles a clear button, or clears a field's error. All
 * kinds except 2 act in afterTextChanged, and kind 2, the events search field, acts in
 * onTextChanged instead. Target must have the type its kind expects, or the cast throws.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.syrefen.auth.enterpin.field.EnterPinView
import com.syrefen.auth.enterpin.field.PinDotsView
import com.syrefen.auth.enterpin.field.PinInputView
import com.syrefen.messaging.MessagesInputView
import com.syrefen.multievent.ui.search.DefaultEventsSearchPresenter
import com.syrefen.multievent.ui.search.EventsSearchView
import com.syrefen.ui.view.SearchInputView
import com.syrefen.widget.TextInputLayout
import app.profile.fields.EmailFieldView
import app.profile.fields.PhoneFieldView
import app.profile.fields.TextFieldView
import kotlinx.coroutines.channels.n_2

internal class MultiTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {

        when (kind) {

            0 -> {

                val view = target as EnterPinView

                // The PIN is read once and reused for both display updates and the published
                // event.
                val pin = view.readPin()

                (view.binding.w as PinDotsView).setDots(view.filled)
                (view.binding.x as PinInputView).setText(pin)
                view.events.publish(pin)
            }

            // Null text is sent as an empty string, and the call is skipped when no listener is
            // set.
            1 -> {

                (target as MessagesInputView).listener?.onLinkClicked(s?.toString() ?: "")
            }

            // Kind 2 does nothing here because its work is in onTextChanged.
            2 -> {}

            // Null text becomes an empty string before trySend.
            3 -> {

                (target as n_2).trySend(s?.toString() ?: "")
            }

            // The clear button shows only when there is text, and GONE frees its layout space when
            // the text is null or empty.
            4 -> {

                (target as SearchInputView).binding.clearButton.visibility = if (s.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            }

            // Any edit clears the email error, even one that empties the field.
            5 -> {

                ((target as EmailFieldView).binding.emailLayout as TextInputLayout).error = null
            }

            6 -> {

                val view = target as TextFieldView

                val pin = s?.toString() ?: ""
                view.onChange?.let { callback -> callback(pin) }

                // The error is cleared only once text is non-empty, so emptying the field keeps an
                // existing error.
                if (s.isNullOrEmpty().not()) {
                    view.binding.inputLayout.error = null
                }
            }

            7 -> {

                // The cast checks only that target is a one-argument function, so a wrong
                // parameter type fails when the callback runs.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Editable?) -> Unit
                callback.invoke(s)
            }

            else -> {

                ((target as PhoneFieldView).binding.phoneLayout as TextInputLayout).error = null
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        when (kind) {

            2 -> {

                val text = s?.toString() ?: ""
                val presenter = (target as EventsSearchView).presenter as DefaultEventsSearchPresenter

                // Blank or whitespace-only text hides the clear button with INVISIBLE and returns
                // early, and nothing changes if the presenter has no view.
                if (text.trim().isEmpty()) {
                    presenter.view?.let { view -> view.views.clearButton.visibility = View.INVISIBLE }
                    return
                }

                presenter.view?.showClearButton()
            }
        }
    }
}
