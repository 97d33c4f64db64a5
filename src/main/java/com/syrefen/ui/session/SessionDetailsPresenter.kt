package com.syrefen.ui.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The session screen's presenter: while bound, the session's header and tabs and its favourite
 * state reach the view; the view's favourite, calendar and tab actions go to the model.
 */
class SessionDetailsPresenter(val model: SessionDetailsModel) : SessionPresenterContract {

    val scope: CoroutineScope = MainScope()

    /**
     * The bound view, or null once the screen is removed.
     */
    var state: SessionScreenContract? = null

    fun bind(view: SessionDetailsView) {
        // A second bind (the screen resumed again) replaces the first one's collectors.
        scope.coroutineContext.cancelChildren()
        state = view
        with(model) {
            flow { dataSource.observe(eventId, sessionId).collect(SessionTabsCollector(this, model)) }
                .distinctUntilChanged()
                .onEach { view.showSessionTabs(it) }
                .launchIn(scope)
            dataSource.observeFavorite(eventId, sessionId)
                .onEach { view.applyFavoriteChecked(it) }
                .launchIn(scope)
        }
    }

    fun onFavoriteButtonChecked(checked: Boolean) {
        scope.launch {
            with(model) {
                // setFavoriteBlock runs on the IO dispatcher, away from the main thread.
                withContext(Dispatchers.IO) {
                    setFavoriteBlock(checked)
                }
            }
        }
    }

    /**
     * sessionId and eventId come from the model, not from the caller.
     */
    fun onAddToCalendarClicked() {
        scope.launch {
            with(model) {
                calendarLazy.value.addToCalendar(context, eventId, sessionId)
            }
        }
    }

    fun onTabSelected(tab: SessionDetailsTab) {
        scope.launch {
            with(model) {
                // Tracking runs on IO.
                withContext(Dispatchers.IO) {
                    trackTabOpenBlock(tab)
                }
            }
        }
    }
}
