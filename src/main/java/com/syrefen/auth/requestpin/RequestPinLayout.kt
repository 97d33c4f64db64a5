package com.syrefen.auth.requestpin

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.syrefen.R
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.cancel

/**
 * The request-PIN screen's view: the new attendee's e-mail or phone and the button that registers
 * it. The presenter must be assigned before the view is attached.
 */
class RequestPinLayout(flow: flow.o_2) : LinearLayout(flow, null, 0), ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Auth: Request PIN", null)

    lateinit var presenter: AuthRequestPinPresenter

    private val toolbar: AuthToolbarView
    private val contact: TextInputEditText
    private val button: MaterialButton

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_auth_request_pin, this)
        toolbar = findViewById<AuthToolbarView>(R.id.auth_request_pin_toolbar)!!
        contact = findViewById<TextInputEditText>(R.id.auth_request_pin_contact)!!
        button = findViewById<MaterialButton>(R.id.auth_request_pin_button)!!
        // Starts disabled because the field starts empty; the watcher below enables it as soon as
        // the text is non-blank.
        button.isEnabled = false
        contact.doAfterTextChanged { button.isEnabled = !it.isNullOrBlank() }
        button.setOnClickListener { presenter.onRequestPinClicked(contact.text.toString()) }
    }

    fun setToolbarPresenter(presenter: AuthToolbarPresenter) = toolbar.setPresenter(presenter)

    fun setLoading(loading: Boolean) {
        contact.isEnabled = !loading
        // Worked out from the text instead of restored, so ending a load while the field is blank,
        // e.g. "  ", leaves the button off.
        button.isEnabled = !loading && !contact.text.isNullOrBlank()
        if (loading) button.setLoading() else button.setButtonIcon()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.view = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.view = null
        // Cancelling the scope stops any registration still running for this view.
        presenter.scope.cancel()
    }
}
