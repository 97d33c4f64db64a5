/*
 * Builds the streams screen as a vertical stack of header, stream card and partners, and binds it
 * to a StreamsViewModel only while attached to a window. Attaching opens a main-thread scope whose
 * collectors redraw the card and its button, run join actions, show a partner and open the
 * registration dialog. Detaching cancels that scope. viewModel and zoomUi must be set before
 * attaching, since both are read then.
 */
package com.syrefen.streams.ui.streams

import android.content.ContextWrapper
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.zoom.ZoomController
import com.syrefen.zoom.ZoomRegisterDialogFragment
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The streams screen: the header, the stream card with its join/leave button, and the partners.
 * The header opens the stream selector; while the SDK waits for a webinar registration, the
 * registration dialog is shown.
 */
class StreamsView(private val flow: o_2) : LinearLayout(flow), ScreenViewEventSource, LifecycleOwner,
    ViewModelStoreOwner {

    private val lifecycleRegistry = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()

    override val lifecycle get() = lifecycleRegistry.lifecycle
    override val viewModelStore get() = viewModelStoreOwner.viewModelStore

    override val screenViewEvent = ScreenViewEvent("Broadcasts", null)

    val header = StreamsHeaderView(flow, null)
    val stream = StreamView(flow, null)
    val partners = StreamsPartnersView(flow, null)

    var viewModel: StreamsEvent? = null
    lateinit var zoomUi: ZoomController

    private var scope: CoroutineScope? = null

    init {
        orientation = VERTICAL
        addView(header)
        addView(stream)
        addView(partners)
        header.setOnClickListener(StreamsClickListener(this, flow, 2))
        stream.binding.retry.setOnClickListener(StreamsClickHandler(this, 0))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a StreamsViewModel nothing is bound and no scope is opened, so detaching has
        // nothing to cancel.
        val model = viewModel as? StreamsViewModel ?: return
        partners.onPartnerClick = PartnerClickHandler(model, this)
        header.binding.text.text = model.streamRef.title
        // SupervisorJob keeps one failing collector from cancelling the others, and Main.immediate
        // starts each collector at once when already on the main thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }
        scope.launch {
            model.state.collect { state ->
                stream.showState(state)
                // A stream being watched or joined is left with the button; any other is joined.
                val joined = state is StreamSuccess && state.state != Streams.StreamState.DISCONNECTED
                // The listener is replaced on each state, so a click follows the most recent
                // joined or not-joined choice.
                stream.binding.button.setOnClickListener(StreamsClickListener(this@StreamsView, flow, if (joined) 1 else 0))
            }
        }
        // The controller hears the SDK's registration requests (the SDK is started once a stream shows).
        scope.launch { model.events.collect { zoomUi.attach(); it.joinAction.invoke() } }
        // Only the first partner is shown, and an empty list leaves the previous one in place.
        scope.launch { model.partners.collect { list -> list.firstOrNull()?.let(partners::setPartner) } }
        scope.launch { zoomUi.registration.filterNotNull().collect { showRegistration() } }
    }

    override fun onDetachedFromWindow() {
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()
    }

    suspend fun onLeaveClicked(flow: o_2) {
        (viewModel as StreamsViewModel).leave(flow)
    }

    private fun showRegistration() {
        var context = context
        // The view's context may wrap the activity, so wrappers are peeled until a
        // FragmentActivity or a non-wrapper is reached.
        while (context !is FragmentActivity && context is ContextWrapper) context = context.baseContext
        val manager = (context as? FragmentActivity)?.supportFragmentManager ?: return
        // The tag lookup keeps a repeated request from stacking a second dialog while one is
        // shown.
        if (manager.findFragmentByTag("zoom_register") == null) {
            ZoomRegisterDialogFragment().show(manager, "zoom_register")
        }
    }
}
