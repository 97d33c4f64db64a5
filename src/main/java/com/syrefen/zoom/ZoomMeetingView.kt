/*
 * Shows a Zoom meeting's state and one join or leave button, driven by its ZoomPresenter while the
 * view is attached to a window. On attach it starts two coroutines in the presenter's scope under
 * one job: one relabels the status and rewires the button for each state, the other opens the
 * registration dialog whenever the presenter reports a pending registration. On detach it cancels
 * that job, which stops both.
 */
package com.syrefen.zoom

import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.syrefen.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The Zoom meeting screen: the meeting state and one button to join or leave. The SDK shows the
 * meeting itself; while it waits for a webinar registration, the registration dialog is shown.
 */
class ZoomMeetingView(context: Context) : LinearLayout(context) {

    val status = TextView(context)
    val button = MaterialButton(context)

    /**
     * Must be set before the view is attached; if it is null on attach, nothing is followed and
     * the button has no click listener.
     */
    var presenter: ZoomPresenter? = null

    private var job: Job? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(status)
        addView(button)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val presenter = presenter ?: return
        job = presenter.scope.launch {
            launch {
                presenter.state.collect { state ->
                    status.setText(
                        when (state) {
                            ZoomState.Connecting -> R.string.zoom_state_connecting
                            ZoomState.Connected -> R.string.zoom_state_connected
                            ZoomState.Disconnected -> R.string.zoom_state_disconnected
                        },
                    )
                    // Leaving is offered as soon as a join is under way.
                    val joined = state != ZoomState.Disconnected
                    button.setText(if (joined) R.string.zoom_action_leave else R.string.zoom_action_join)
                    // The listener is replaced on each state, so a click acts on the latest state;
                    // for example, Connecting makes it call leave.
                    button.setOnClickListener { if (joined) presenter.leave() else presenter.join() }
                }
            }
            launch {
                // A registration still pending when the view is attached again is shown again,
                // because the StateFlow gives its current value first.
                presenter.registration.filterNotNull().collect { showRegistration() }
            }
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }

    private fun showRegistration() {
        val activity = context.activity() ?: return
        val manager = activity.supportFragmentManager
        // The tag check keeps a second dialog from opening over one that is already shown.
        if (manager.findFragmentByTag(REGISTER_TAG) == null) {
            ZoomRegisterDialogFragment().show(manager, REGISTER_TAG)
        }
    }

    private fun Context.activity(): FragmentActivity? = when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext.activity()
        else -> null
    }

    private companion object {
        const val REGISTER_TAG = "zoom_register"
    }
}
