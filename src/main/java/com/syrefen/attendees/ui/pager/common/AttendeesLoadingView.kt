/*
 * A themed FrameLayout that shows a progress indicator, an error message with a retry button, or
 * nothing, for the attendee lists. Its layout is inflated once in init and four child views are
 * bound there; the show and reset methods set their visibility as a set, while bind and setState
 * map a paging LoadState onto them.
 */
package com.syrefen.attendees.ui.pager.common

import com.syrefen.R
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.LoadState
import databinding.EndlessScheduleEventBinding
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.progressindicator.CircularProgressIndicator

class AttendeesLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    ContextThemeWrapper(context, R.style.Theme_Syrefen),
    attrs,
    defStyle
) {
    private val byAttendeeNameOrder: EndlessScheduleEventBinding

    /**
     * Inflation must come first: the layout is attached to this view, and the lookups below search
     * its children.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.attendees_loading_view, this)
        // Any required view absent from the layout makes construction throw through missingView.
        byAttendeeNameOrder = EndlessScheduleEventBinding(
            this,
            a5_2.a(R.id.error_text, this) as TextView? ?: missingView(R.id.error_text),
            a5_2.a(R.id.error_view, this) as LinearLayout? ?: missingView(R.id.error_view),
            a5_2.a(R.id.progress_view, this) as CircularProgressIndicator? ?: missingView(R.id.progress_view),
            a5_2.a(R.id.retry_view, this) as Button? ?: missingView(R.id.retry_view),
            10
        )
    }

    /**
     * Returning Nothing lets the call stand on the right of the elvis operator in each lookup.
     */
    private fun missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    /**
     * Setting a new listener replaces the previous one, so only the latest action runs on click.
     */
    fun setRetryAction(action: () -> Unit) {
        byAttendeeNameOrder.retryView.setOnClickListener(ActionClickListener(action))
    }

    /**
     * INVISIBLE hides the views but keeps their space, so the view's size stays the same across
     * states.
     */
    fun reset() {
        byAttendeeNameOrder.errorText.text = null
        byAttendeeNameOrder.errorView.visibility = INVISIBLE
        byAttendeeNameOrder.retryView.visibility = INVISIBLE
        byAttendeeNameOrder.progressView.visibility = INVISIBLE
    }

    /**
     * Shows the error message with the retry button and hides progress; 0 is View.VISIBLE.
     */
    fun showError(it: Throwable) {
        val context = context
        val errorMessage = y3_2.a(it, context)
        byAttendeeNameOrder.errorText.text = errorMessage
        byAttendeeNameOrder.errorView.visibility = 0
        byAttendeeNameOrder.retryView.visibility = 0
        byAttendeeNameOrder.progressView.visibility = INVISIBLE
    }

    fun showLoading() {
        byAttendeeNameOrder.errorText.text = null
        byAttendeeNameOrder.errorView.visibility = INVISIBLE
        byAttendeeNameOrder.retryView.visibility = INVISIBLE
        byAttendeeNameOrder.progressView.visibility = 0
    }

    /**
     * Shows the progress while [state] is loading and nothing is listed yet; otherwise shows
     * nothing.
     */
    fun bind(state: LoadState, isEmpty: Boolean) {
        if (state is LoadState.Loading && isEmpty) showLoading() else reset()
    }

    /**
     * Unlike showError this never touches the retry button and leaves the error text on non-error
     * states, so those keep whatever was last set.
     */
    fun setState(state: LoadState) {
        when (state) {
            is LoadState.Error -> {
                val context = context
                val errorMessage = y3_2.a(state.error, context)
                byAttendeeNameOrder.errorText.text = errorMessage
                byAttendeeNameOrder.errorView.visibility = 0
            }

            else -> byAttendeeNameOrder.errorView.visibility = INVISIBLE
        }
        // Progress shows only while loading, so both Error and NotLoading hide it.
        byAttendeeNameOrder.progressView.visibility = if (state is LoadState.Loading) 0 else INVISIBLE
    }
}
