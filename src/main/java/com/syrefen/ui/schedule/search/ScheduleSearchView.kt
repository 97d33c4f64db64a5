/*
 * Shows a single-line query field above a scrolling list of matching sessions and searches again
 * on every edit of the text. The coroutine scope exists only while the view is attached: attaching
 * creates it and searches the text already in the field, and detaching cancels it along with any
 * running search. Each search cancels the one before it, and its result replaces every row in
 * show. The model must be assigned before the view is attached, because attaching calls it
 * straight away.
 */
package com.syrefen.ui.schedule.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrefen.R
import com.syrefen.ui.schedule.modal.ModalScheduleViewModel
import com.syrefen.ui.session.SessionKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The schedule search: a query field over the sessions it finds, each with its day and time, a
 * star marking the favourites; a session opens its screen.
 */
class ScheduleSearchView(context: Context) : LinearLayout(context) {

    /**
     * Must be set before attach, because onAttachedToWindow starts a search through it at once and
     * an unset lateinit throws.
     */
    lateinit var model: ScheduleSearchViewModel

    /**
     * Non-null only between attach and detach; while it is null, search returns without doing
     * anything, so edits made while detached are dropped.
     */
    private var scope: CoroutineScope? = null

    /**
     * The last search launched; cancelling it stops an older, slower result from overwriting the
     * rows of a newer query.
     */
    private var search: Job? = null

    val queryView = EditText(context).apply {
        setHint(R.string.schedule_search)
        setSingleLine()
    }

    private val sessionsView = LinearLayout(context).apply { orientation = VERTICAL }

    // Session times are the event's wall-clock times, kept as GMT.
    private fun format(pattern: Int) = SimpleDateFormat(context.getString(pattern), Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    /**
     * Both formats are built once and are used only from show, which runs on the scope's main
     * dispatcher, so they are never shared across threads.
     */
    private val dayFormat = format(R.string.endless_format_date)

    private val timeFormat = format(R.string.format_time)

    init {
        orientation = VERTICAL
        addView(queryView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(ScrollView(context).apply { addView(sessionsView) },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // afterTextChanged fires on every edit, so each keystroke starts a new search and cancels
        // the previous one.
        queryView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) = search(s?.toString().orEmpty())
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With a SupervisorJob, a search that fails does not cancel the scope itself.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // Searches the text already in the field, so a view that is attached again shows results
        // for it.
        search(queryView.text.toString())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope also cancels the pending search job; if search later cancels that
        // job again, nothing happens.
        scope?.cancel()
        scope = null
    }

    /**
     * A newer query replaces the search still running for an older one.
     */
    private fun search(query: String) {
        // Reads the property into a local val so that launch works on a non-null scope.
        val scope = scope ?: return
        search?.cancel()
        // model.search moves to the IO dispatcher itself; show then runs back on the main
        // dispatcher.
        search = scope.launch { show(query, model.search(query)) }
    }

    private fun show(query: String, sessions: List<ModalScheduleViewModel.Session>) {
        sessionsView.removeAllViews()
        // A blank query, such as "  ", gets an empty list from the model and shows no message,
        // only an empty list.
        if (sessions.isEmpty() && query.isNotBlank()) {
            sessionsView.addView(TextView(context).apply { setText(R.string.schedule_search_empty) })
        }
        sessions.forEach { session ->
            val star = if (session.isFavorite) " \u2605" else ""
            sessionsView.addView(TextView(context).apply {
                // Each row reads: day, start time, an en dash, end time, two spaces, the title,
                // then " ★" for a favourite.
                text = "${dayFormat.format(session.start)}, ${timeFormat.format(session.start)}\u2013" +
                    "${timeFormat.format(session.end)}  ${session.title}$star"
                setOnClickListener { flow.a_2.c(it).e(SessionKey(model.eventId, session.id, session.title)) }
            })
        }
    }
}
