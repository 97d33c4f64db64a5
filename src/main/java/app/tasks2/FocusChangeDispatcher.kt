/*
 * A single focus listener that switches on type to send each focus change to a target of the
 * matching kind. target is cast to that kind on every event. A type and target that don't match
 * throw ClassCastException on the first focus change. Any type above 5 goes to the phone field
 * branch.
 */
package app.tasks2

import android.view.View
import app.profile.fields.EmailFieldView
import app.profile.fields.PhoneFieldView
import app.profile.fields.TextFieldView
import com.syrefen.widget.TextInputLayout
import com.belrozo.videobox.view.sip.livetranscript.PBXLiveTranscriptFragment

/**
 * Forwards focus changes to the handler selected by [type].
 */
class FocusChangeDispatcher(
        val target: Any,
        val type: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, focused: Boolean) {
        when (type) {
            0 -> {
                val item = target as MessageWithAuthorItem
                item.applyState(item.computeState())
            }
            1 -> {
                val presenter = target as AttendeesPresenter
                // The focus flag is stored and refresh runs first. Only on focus loss are
                // setActive(false) and the dirty reset applied, after the refresh.
                presenter.focused = focused
                presenter.refresh()
                if (!focused) {
                    presenter.setActive(false)
                    presenter.dirty = false
                }
            }
            2 -> PBXLiveTranscriptFragment.V3(
                    target as PBXLiveTranscriptFragment,
                    view,
                    focused
            )
            3 -> {
                val layout = target as TextInputLayout
                // Both optional listeners get the same event, primary first, and either one may be
                // null.
                layout.primaryFocusListener?.onFocusChange(view, focused)
                layout.secondaryFocusListener?.onFocusChange(view, focused)
            }
            4 -> {
                val field = target as EmailFieldView
                // The field branches validate only when focus leaves, never when it is gained.
                if (!focused) {
                    field.validate()
                }
            }
            5 -> {
                val field = target as TextFieldView
                if (!focused) {
                    field.validate()
                }
            }
            else -> {
                val field = target as PhoneFieldView
                if (!focused) {
                    field.validate()
                }
            }
        }
    }
}
