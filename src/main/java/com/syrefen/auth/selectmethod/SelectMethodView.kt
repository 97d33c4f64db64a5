/*
 * Shows the last-name form and the social sign-in buttons from view_auth_select_method, and serves
 * as the router the presenter drives. Text changes and the continue click pass the trimmed last
 * name, together with this view, to the presenter, which turns continue on or off through
 * setContinueEnabled. The lifecycle comes from a FlowLifecycleOwner. Attaching sets this view as
 * the presenter's view, and detaching clears it.
 */
package com.syrefen.auth.selectmethod

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.R
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.auth.selectmethod.social.SocialAuthRouter
import com.syrefen.auth.selectmethod.social.SocialAuthView
import com.google.android.material.button.MaterialButton
import flow.o_2

/**
 * The choice of a sign-in method: the attendee's last name to find the profiles by, or a social
 * sign-in.
 */
class SelectMethodView(context: o_2) : LinearLayout(context), SelectMethodRouter, LifecycleOwner {

    /**
     * Source of the lifecycle this view reports as a LifecycleOwner; nothing in this class moves
     * its state.
     */
    private val lifecycleOwner = FlowLifecycleOwner()

    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    /** The views of layout view_auth_select_method. */
    internal class Binding(
        val toolbar: AuthToolbarView,
        val lastName: EditText,
        val continueButton: MaterialButton,
        val socialAuthView: SocialAuthView,
    )

    internal val binding: Binding

    /**
     * Must be assigned before the first text change, click or attach, since each of them reads it.
     */
    lateinit var presenter: AuthSelectMethodPresenter

    /**
     * Not stored here: reads and writes go straight to the social buttons' view.
     */
    var socialPresenter: SocialAuthRouter
        get() = binding.socialAuthView.presenter
        set(value) {
            binding.socialAuthView.presenter = value
        }

    var toolbarPresenter: AuthToolbarPresenter? = null
        set(value) {
            field = value
            // Only a non-null value reaches the toolbar; setting null keeps the toolbar on its
            // previous presenter.
            value?.let(binding.toolbar::setPresenter)
        }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_auth_select_method, this)
        binding = Binding(
            findViewById<AuthToolbarView>(R.id.auth_select_method_toolbar)!!,
            findViewById<EditText>(R.id.auth_select_method_last_name)!!,
            findViewById<MaterialButton>(R.id.auth_select_method_continue)!!,
            findViewById<SocialAuthView>(R.id.auth_select_method_social)!!,
        )
        // The text is trimmed, so "  Smith " reaches the presenter as "Smith"; a null Editable
        // becomes an empty string.
        binding.lastName.doAfterTextChanged { presenter.onLastNameChanged(it?.toString().orEmpty().trim(), this) }
        binding.continueButton.setOnClickListener {
            presenter.onContinueClicked(binding.lastName.text.toString().trim(), this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.view = this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.view = null
    }

    override fun setContinueEnabled(enabled: Boolean) {
        binding.continueButton.isEnabled = enabled
    }

    /** Ends the continue button's progress and gives the inputs back. */
    fun hideLoading() {
        // Removing the icon ends the progress shown on the continue button; whether that button is
        // enabled is left to setContinueEnabled.
        binding.continueButton.icon = null
        binding.lastName.isEnabled = true
        binding.socialAuthView.isEnabled = true
    }
}
