/*
 * Shows a ModalScheduleViewModel's State: a title above a scrolling column of one TextView per
 * session. Each attach loads in a new main-thread scope, and detach cancels that scope, so a load
 * that finishes after detach never reaches the views. model must be set before the view is
 * attached.
 */
package com.syrefen.ui.schedule.modal

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrefen.R
import com.syrefen.ui.session.SessionKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The modal schedule: the tag's or location's name over its sessions, each with its time, a
 * star marking the favourites.
 */
class ModalScheduleView(context: Context) : LinearLayout(context) {

    /**
     * Read in onAttachedToWindow, so attaching before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ModalScheduleViewModel

    private var scope: CoroutineScope? = null

    private val titleView = TextView(context).apply { textSize = 20f }

    private val sessionsView = LinearLayout(context).apply { orientation = VERTICAL }

    // Session times are the event's wall-clock times, kept as GMT.
    private val timeFormat = SimpleDateFormat(context.getString(R.string.format_time), Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(ScrollView(context).apply { addView(sessionsView) },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh scope is made on every attach because the previous one was cancelled on detach.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        this.scope = scope
        scope.launch { show(model.load()) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops a pending load, so show never runs on a detached view.
        scope?.cancel()
        scope = null
    }

    private fun show(state: ModalScheduleViewModel.State) {
        titleView.text = state.title
        // Clears the old rows so a reload after re-attach replaces them instead of appending.
        sessionsView.removeAllViews()
        state.sessions.forEach { session ->
            val star = if (session.isFavorite) " \u2605" else ""
            sessionsView.addView(TextView(context).apply {
                // Each row reads start–end in GMT, two spaces, then the title, with a star
                // appended for favourites.
                text = "${timeFormat.format(session.start)}\u2013${timeFormat.format(session.end)}  ${session.title}$star"
                // A tap passes a SessionKey built from the model's eventId and this session's id
                // and title to flow.a_2.c(it).e.
                setOnClickListener { flow.a_2.c(it).e(SessionKey(model.eventId, session.id, session.title)) }
            })
        }
    }
}
