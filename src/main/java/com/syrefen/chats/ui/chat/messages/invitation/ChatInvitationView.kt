/*
 * Inflates a layout into this ConstraintLayout, requires three child views, attaches
 * ChatInvitationClickListener to two buttons and ties the presenter's bind and unbind calls to
 * window attachment. The presenter must be assigned before the view is attached, because
 * onAttachedToWindow reads the lateinit field outside edit mode. showAlert passes the given text
 * to the builder's setMessage and then shows the result.
 */
package com.syrefen.chats.ui.chat.messages.invitation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.k1
import androidx.room.H_2
import chatinvitation.ChatInvitationClickListener
import chatinvitation.InvitationView
import invitation.ChatInvitationPresenter
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

class ChatInvitationView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0), InvitationView {

    /**
     * Runs during construction. Inflation comes first because every lookup is made against this
     * view. The three lookups run in a fixed order, and missingId is advanced before each one, so
     * the first null result ends the chain and the exception names that child.
     */
    private val binding: k1 = run {
        LayoutInflater.from(this.context).inflate(2131558508, this)
        // Id of the first child view that could not be found
        var missingId = 2131361832
        val actionView = a5_2.a(2131361832, this) as MaterialButton?
        if (actionView != null) {
            missingId = 2131363113
            val cancelView = a5_2.a(2131363113, this) as MaterialButton?
            if (cancelView != null) {
                missingId = 2131365645
                val progressView = a5_2.a(2131365645, this) as CircularProgressIndicator?
                if (progressView != null) {
                    val views = k1(this, actionView, cancelView, progressView, 1)
                    // Both buttons get the same listener class with this view as the first
                    // argument; only the second argument (0 or 1) differs between them.
                    actionView.setOnClickListener(ChatInvitationClickListener(this, 0))
                    cancelView.setOnClickListener(ChatInvitationClickListener(this, 1))
                    return@run views
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the first button was found but
        // the second was not, missingId still holds the second id, and getResourceName turns it
        // into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Must be set before the view is attached to a window; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChatInvitationPresenter

    fun showAlert(text: CharSequence?) {
        val viewContext = context
        val builder = H_2.j(viewContext, "getContext(...)", viewContext, 0)
        builder.setMessage(text)
        H_2.A(builder, 2131951892, null, "setPositiveButton(textId, null)").show()
    }

    /**
     * Besides setting the view's own background, this also applies the same color as the text
     * color of binding.w.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        (binding.w as MaterialButton).setTextColor(color)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // isInEditMode skips the presenter in the layout editor preview, so the lateinit field is
        // never read there.
        if (!isInEditMode) presenter.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Mirrors the attach call, so the presenter is unbound on each detach.
        if (!isInEditMode) presenter.unbind()
    }

    companion object {
        const val UNSET = 0
    }
}
