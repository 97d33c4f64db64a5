/*
 * Shows the root auth screen with a title, a description and sign-in and sign-up buttons, inflated
 * from a layout in init. Both buttons pass clicks to AuthRootClickListener, which tells them apart
 * by view ID. On attach the view fills its texts and keeps them updated from an observed flow. It
 * also shows or hides sign-up depending on whether registration is closed for the event. Both
 * coroutines run in the presenter's scope, which detach cancels.
 */
package com.syrefen.auth.root

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import com.syrefen.auth.common.state.AuthState
import com.syrefen.auth.common.toolbar.AuthToolbarPresenter
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.view.addBackPressedCallback
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AuthRootView(
    flowContext: o_2
) : ConstraintLayout(flowContext, null, 0),
        RootRouter,
        ScreenViewEventSource,
        LifecycleOwner {

    /**
     * Must be assigned an RootPresenter before the view is attached or clicked.
     * onAttachedToWindow, onDetachedFromWindow and the click listener all cast it.
     */
    lateinit var presenter: RootView

    /**
     * Fixed screen name reported through ScreenViewEventSource.
     */
    override val screenViewEvent = ScreenViewEvent("Auth: Got an ID?", null)

    private val lifecycleRegistry = FlowLifecycleOwner()

    private val descriptionText: TextView
    private val signInButton: Button
    private val signUpButton: Button
    private val titleText: TextView
    private val toolbarView: AuthToolbarView

    init {
        // With a non-null root, this inflate overload attaches the inflated views to this layout,
        // so the lookups below find them.
        LayoutInflater.from(context).inflate(2131558476, this)
        // These two lookups only check that the views exist. Any missing child makes init throw
        // with its resource name.
        ViewBindings.findChildViewById<View>(this, 2131363047) ?: throw missingView(2131363047)
        ViewBindings.findChildViewById<ScrollView>(this, 2131363054) ?: throw missingView(2131363054)
        descriptionText = ViewBindings.findChildViewById(this, 2131363133) ?: throw missingView(2131363133)
        signInButton = ViewBindings.findChildViewById(this, 2131364449) ?: throw missingView(2131364449)
        signUpButton = ViewBindings.findChildViewById(this, 2131366050) ?: throw missingView(2131366050)
        titleText = ViewBindings.findChildViewById(this, 2131366422) ?: throw missingView(2131366422)
        toolbarView = ViewBindings.findChildViewById(this, 2131366435) ?: throw missingView(2131366435)

        fitsSystemWindows = true
        signInButton.setOnClickListener(AuthRootClickListener(this))
        signUpButton.setOnClickListener(AuthRootClickListener(this))
        // Returning true marks the menu click as handled.
        toolbarView.setOnMenuItemClickListener { (presenter as RootPresenter).onBackPressed(); true }
    }

    private fun missingView(id: Int) =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override val lifecycle get() = lifecycleRegistry.lifecycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val presenter = presenter as RootPresenter
        val model = presenter.model
        // This state is shown at once so the texts are not empty before the flow's first emission.
        val state = AuthState(
            model.flowContext.getString(2131951764),
            model.flowContext.getString(2131951756)
        )

        setDescription(state)
        // Each emitted AuthState is applied on the main thread. Collection stops when the
        // presenter scope is cancelled.
        model.state.observeUserNotFoundErrorMessage(model.info.eventId, state)
                .onEach { withContext(Dispatchers.Main) { setDescription(it) } }
                .launchIn(presenter.scope)

        presenter.scope.launch(Dispatchers.Main) {
            // If registration is closed, sign-up is hidden and the sign-in button takes the other
            // title. Otherwise sign-up stays visible.
            val hasMethods = !model.stateRepository.isRegistrationClosed(model.info.eventId)
            setSignUpButtonVisible(hasMethods)
            setSignInButtonTitle(if (hasMethods) 2131951758 else 2131951757)
        }

        // Back presses go to the presenter, the same path the toolbar menu click takes.
        addBackPressedCallback(this) { presenter.onBackPressed() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val presenter = presenter as RootPresenter
        // Cancelling ends the flow collection and the visibility check started in
        // onAttachedToWindow.
        presenter.scope.cancel()
    }

    override fun setDescription(description: AuthState) {
        titleText.text = description.title
        descriptionText.text = description.message
    }

    override fun setSignUpButtonVisible(isVisible: Boolean) {
        signUpButton.isVisible = isVisible
    }

    override fun setSignInButtonTitle(@StringRes titleRes: Int) {
        signInButton.setText(titleRes)
    }

    /**
     * AuthRootKey.createView calls this before it assigns the presenter.
     */
    fun setToolbarPresenter(presenter: AuthToolbarPresenter) {
        toolbarView.setPresenter(presenter)
    }
}
