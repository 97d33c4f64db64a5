package com.syrefen.meetings.ui.list

import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The my-meetings screen's presenter: shows the stored meetings while [view] is bound and refreshes
 * them from the server each time the screen appears; [router] leads to an attendee, the attendee
 * search and my meeting times.
 */
internal class MeetingsPresenter(val model: MeetingsModel, val router: Router) : MeetingsPresenterBase {

    /**
     * Where the screen leads from: its Flow context and the event. (The key's router, WelcomeRouter
     * of auth/welcome, is left out: it needs profile.ProfileScreens.)
     */
    class Router(val context: flow.o_2, val eventId: Long)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var view: MeetingsView? = null

    fun bind(view: MeetingsView) {
        this.view = view
        model.title()
            .onEach { title -> this.view?.setTitle(title) }
            .launchIn(scope)
        model.meetings()
            .onEach { data -> this.view?.setMeetings(data) }
            .launchIn(scope)
    }

    fun onViewAppeared() {
        scope.launch { runCatching { model.refresh() } }
    }

    /** My meeting times (the intervals I am free in) in this event. */
    fun onSettingsClicked() {
        flow.a_2.c(router.context).set(MeetingIntervalsSettingsKey(router.eventId, null))
    }
}
