/*
 * Inflates the quickstart layout into a vertical LinearLayout, looks up its views once into
 * Binding, and sends the three buttons' clicks to the presenter. The presenter follows the window:
 * attaching calls attach, which starts a new coroutine scope, and detaching calls detach, which
 * cancels it, so a view taken off and put back gets new work each time. The setters only change
 * views; the presenter decides what to show.
 */
package com.syrefen.auth.quckstart

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import com.syrefen.R
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.ui.view.LoadingView

/**
 * The quickstart screen: the profile found for the step-2 token, with the buttons that sign in as
 * it, sign in and edit it, or sign in as another attendee. The presenter is set before attaching.
 */
class QuickstartView(flow: flow.o_2) : LinearLayout(flow, null, 0), ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Auth: Quickstart", null)

    /** The views of view_auth_quickstart that the presenter fills. */
    class Binding(
        val toolbar: AuthToolbarView,
        val details: View,
        val image: ImageView,
        val name: TextView,
        val companyName: TextView,
        val positionName: TextView,
        val loadingView: LoadingView,
        val continueButton: View,
        val confirmButton: MaterialButton,
        val secondButton: MaterialButton,
        val anotherAttendeeButton: MaterialButton,
    )

    val binding: Binding

    /**
     * Must be set through setPresenter before the view is attached or clicked, because attaching
     * and every click read it; reading it unset throws.
     */
    private lateinit var presenter: QuickstartPresenter

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_auth_quickstart, this)
        // Each lookup is forced non-null, so a layout missing any of these ids fails here while
        // the view is being built.
        binding = Binding(
            findViewById(R.id.auth_quickstart_toolbar)!!,
            findViewById(R.id.auth_quickstart_details)!!,
            findViewById(R.id.auth_quickstart_image)!!,
            findViewById(R.id.auth_quickstart_name)!!,
            findViewById(R.id.auth_quickstart_company)!!,
            findViewById(R.id.auth_quickstart_position)!!,
            findViewById(R.id.auth_quickstart_loading)!!,
            findViewById(R.id.auth_quickstart_continue)!!,
            findViewById(R.id.auth_quickstart_confirm)!!,
            findViewById(R.id.auth_quickstart_edit)!!,
            findViewById(R.id.auth_quickstart_another)!!,
        )
        // The listener reads presenter when the button is clicked, so the presenter may be set
        // after init; confirm returns without doing anything once the presenter has no view.
        binding.confirmButton.setOnClickListener { presenter.confirm(Quickstart.ConfirmSource.CONFIRM) }
        binding.secondButton.setOnClickListener { presenter.confirm(Quickstart.ConfirmSource.SECOND) }
        binding.anotherAttendeeButton.setOnClickListener { presenter.signInAsAnother() }
    }

    fun setPresenter(presenter: QuickstartPresenter) {
        this.presenter = presenter
    }

    fun setToolbarPresenter(presenter: AuthToolbarPresenter) = binding.toolbar.setPresenter(presenter)

    fun setName(name: String) {
        binding.name.text = name
    }

    /**
     * A null or empty url shows the bundled avatar; any other url is loaded with Picasso, and the
     * same avatar shows until the image arrives.
     */
    fun setImage(url: String?) {
        if (url.isNullOrEmpty()) binding.image.setImageResource(R.drawable.auth_avatar)
        else Picasso.get().load(url).placeholder(R.drawable.auth_avatar).into(binding.image)
    }

    fun setLoginButtonEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }

    fun setEditButtonEnabled(enabled: Boolean) {
        binding.secondButton.isEnabled = enabled
    }

    fun setAnotherAttendeeButtonEnabled(enabled: Boolean) {
        binding.anotherAttendeeButton.isEnabled = enabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach replaces the presenter's scope and launches the profile request again, so
        // the profile is requested on every attach.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the presenter's view and cancels its scope, which ends the work launched for this
        // view.
        presenter.detach()
    }
}
