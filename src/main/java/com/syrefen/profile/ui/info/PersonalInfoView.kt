/*
 * Inflates the onboarding info screen and ties it to a presenter that supplies the model and a
 * coroutine scope. On attach the view registers itself as the presenter's selection, picks button
 * and toolbar visibility from the view mode, and starts collecting the event title. On resume it
 * starts collecting the attendee's info text into the same scope. Detaching clears the selection,
 * and every lifecycle step returns early until setPresenter has been called.
 */
package com.syrefen.profile.ui.info

import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.syrefen.R
import com.syrefen.ViewMode
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.toolbar.Toolbar
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import flow.o_2
import kotlinx.coroutines.D_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.j
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import layoutbinding.ItemAttachmentBinding
import com.syrefen.profile.ui.info.FilteredFlow as PersonalInfoMappedFlow
import com.syrefen.profile.ui.info.InfoPresenter as PersonalInfoPresenter

internal class PersonalInfoView(context: o_2) : ConstraintLayout(context, null, 0), InfoListener,
    ScreenViewEventSource, FlowNavigator {

    @JvmField
    var presenter: InfoState? = null

    private val binding: ItemAttachmentBinding

    override val screenViewEvent: ScreenViewEvent

    init {
        inflate(context, R.layout.fragment_general_info, this)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // Each required child is looked up by id. A missing one throws NullPointerException naming
        // the resource, so a layout mismatch fails when the view is built.
        val continueButton = a5_2.a(R.id.continue_button, this) as Button? ?: missingView(R.id.continue_button)
        val infoText = a5_2.a(R.id.content, this) as TextView? ?: missingView(R.id.content)
        val content = a5_2.a(R.id.scroll, this) as NestedScrollView? ?: missingView(R.id.scroll)
        val infoTitle = a5_2.a(R.id.title, this) as TextView? ?: missingView(R.id.title)
        val toolbar = a5_2.a(R.id.toolbar, this) as Toolbar? ?: missingView(R.id.toolbar)
        binding = ItemAttachmentBinding(this, continueButton, infoText, content, infoTitle, toolbar, 14)
        screenViewEvent = ScreenViewEvent("Onboard: Important info", null)
        fitsSystemWindows = true
        // The toolbar uses action 0 (menu reset) and the continue button uses action 1; these
        // codes must match ActionClickListener's branches.
        binding.toolbar.setNavigationOnClickListener(ActionClickListener(this, 0))
        // Lets links inside the info text respond to taps.
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
        binding.continueButton.setOnClickListener(ActionClickListener(this, 1))
    }

    override fun onEnter() {}

    override fun onResume() {
        // The collection lives in the presenter's scope, not the pause and resume pair, because
        // onPause does nothing.
        val state = (presenter ?: return) as PersonalInfoPresenter
        val owner = state.owner
        val profiles = j.p(OperatorFlow<String>(owner.profileSource.observeProfile(owner.attendeeId), 24))
        val info = PersonalInfoMappedFlow(profiles, owner, 0).flowOn(M_2.b)
        // Text reaches the view only through the presenter's current selection, so an emission
        // that arrives while selection is null is dropped.
        OperatorFlow<CharSequence>(info, 26)
            .onEach { state.selection?.setInfo(it) }
            .launchIn(state.scope)
    }

    override fun onPause() {}

    override fun onExit() {}

    override fun onRemove() {}

    override suspend fun prepare() {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val state = (presenter ?: return) as PersonalInfoPresenter
        // Registering here is what lets the resume flow push info text into this view.
        state.selection = this
        val owner = state.owner
        // Default and Modal show the continue button and hide the toolbar, while Menu does the
        // reverse, so exactly one of the two is visible.
        when (owner.viewMode) {
            ViewMode.Default, ViewMode.Modal -> {
                setContinueButtonVisible(true)
                setToolbarVisible(false)
            }

            ViewMode.Menu -> {
                setContinueButtonVisible(false)
                setToolbarVisible(true)
            }
        }
        // The empty catch swallows errors from the title lookup, which leaves the current title
        // unchanged.
        val titles = j.p(
            PersonalInfoMappedFlow(owner.eventSource.observe(owner.attendeeId), owner, 1).catch { }
        ).flowOn(M_2.b)
        OperatorFlow<String>(titles, 25)
            .onEach { setTitle(it) }
            .launchIn(state.scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (presenter as PersonalInfoPresenter?)?.let {
            // Cleared so that later info updates no longer reach a detached view.
            it.selection = null
            D_2.k(it.scope.coroutineContext)
        }
    }

    override fun setTitle(title: String) {
        binding.infoTitle.text = title
    }

    override fun setInfo(info: CharSequence) {
        with(binding) {
            // Only a changed text is applied and scrolled back to the top. Repeated equal
            // emissions keep the reader's scroll position.
            if (infoText.text != info) {
                infoText.text = info
                content.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * Must be called before attach or resume, since both do nothing while presenter is null.
     */
    fun setPresenter(presenter: InfoState) {
        this.presenter = presenter
    }

    override fun setContinueButtonVisible(value: Boolean) {
        binding.continueButton.isVisible = value
    }

    override fun setToolbarVisible(value: Boolean) {
        binding.toolbar.isVisible = value
    }
}
