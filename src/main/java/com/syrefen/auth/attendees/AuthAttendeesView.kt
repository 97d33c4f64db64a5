/*
 * A vertical layout, inflated from view_auth_attendees, that lists the profiles of the presenter's
 * model. A tap on a profile or on the sign-up button goes to the presenter. The presenter must be
 * set through setPresenter before the view is attached to a window, because attaching calls it.
 * Attaching and detaching start and cancel the presenter's work.
 */
package com.syrefen.auth.attendees

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.text.platform.j
import com.syrefen.R
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.minyushov.adapter.d_2
import flow.o_2

/**
 * The attendee profiles that carry the last name searched for; a tap on one signs in as that
 * attendee.
 */
internal class AuthAttendeesView(context: o_2) : LinearLayout(context), AuthAttendeesViewContract {

    /**
     * Reading this before setPresenter throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: AuthAttendeesPresenter

    private val toolbar: AuthToolbarView
    private val progress: LinearProgressIndicator
    private val list: RecyclerView
    private val signUpButton: Button

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_auth_attendees, this)
        // Each !! fails fast if the layout lacks that id.
        toolbar = findViewById(R.id.auth_attendees_toolbar)!!
        progress = findViewById(R.id.auth_attendees_progress)!!
        list = findViewById(R.id.auth_attendees_list)!!
        signUpButton = findViewById(R.id.auth_attendees_sign_up)!!
        list.layoutManager = LinearLayoutManager(context)
        // The listener reads presenter only when a click happens, so it can be registered before
        // setPresenter.
        signUpButton.setOnClickListener { presenter.onSignUpClicked() }
    }

    fun setPresenter(presenter: AuthAttendeesPresenter) {
        this.presenter = presenter
        val items = j(0)
        // A tap hands its item, cast to ProfileItem, to the presenter together with this view.
        list.adapter = d_2(items, arrayOf(ProfileDelegate({ item, _ -> presenter.onProfileSelected(item as ProfileItem, this) }, null, 2)))
        // The profiles are read once, at this call, and each is wrapped in a ProfileItem.
        items.x(presenter.model.profiles.map(::ProfileItem))
    }

    fun setToolbarPresenter(presenter: AuthToolbarPresenter) = toolbar.setPresenter(presenter)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // attach loads whether registration is closed and then shows or hides the sign-up button.
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the presenter's running jobs, so that none of them updates this view after it
        // has left the window.
        presenter.detach()
    }

    override fun setProgressVisible(visible: Boolean) {
        progress.isVisible = visible
        // The list is disabled while the progress shows, so no second profile can be picked.
        list.isEnabled = !visible
    }

    override fun setSignUpButtonVisible(visible: Boolean) {
        signUpButton.isVisible = visible
    }
}
