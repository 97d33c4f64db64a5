/*
 * Ties one search view to the model. Bind turns the text of the view's input into a flow of
 * queries, debounces it, and runs each query's search through SearchFlatMapLambda. It hands every
 * resulting state to a collector built for that view. Unbind cancels the whole chain and drops the
 * view; the click handlers do nothing while no view is bound.
 */
package com.syrefen.multievent.ui.search

import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import com.syrefen.multievent.ui.details.EventDetailsScreen
import com.syrefen.multievent.ui.list.EventItem
import flow.a_2
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Runs the events search of the [EventsSearchView] it is bound to: each change of the query
 * searches again, and a tapped event opens its details.
 */
internal class EventsSearchPresenter(val model: EventsSearchModel) {

    private var view: EventsSearchView? = null

    /**
     * Replaced on every bind, because a cancelled scope cannot launch again.
     */
    private var scope = MainScope()

    @OptIn(FlowPreview::class)
    fun bind(view: EventsSearchView) {
        this.view = view
        // Ends the previous bind's collection so that a rebind never leaves two searches feeding
        // the view.
        scope.cancel()
        scope = MainScope()
        val input = view.views.searchQueryEditText
        val queries = callbackFlow<CharSequence> {
            // Sends the text already typed first, so a bind searches it without waiting for an
            // edit.
            trySend(input.text.toString())
            val watcher = input.doAfterTextChanged { trySend(it?.toString().orEmpty()) }
            // Runs when the scope is cancelled, detaching the text watcher from the input.
            awaitClose { input.removeTextChangedListener(watcher) }
        }
        val collector = EventsSearchBindCollector(view)
        scope.launch {
            // Typing "a", "ab" and "abc" within 300 ms searches only "abc". flatMapLatest cancels
            // a search still running when a newer query arrives.
            queries.debounce(QUERY_DELAY)
                .flatMapLatest { query -> flow { SearchFlatMapLambda(this@EventsSearchPresenter)(this, query) } }
                .collect { collector(it) }
        }
    }

    fun unbind() {
        scope.cancel()
        view = null
    }

    fun backClick() = back()

    /** Leaves the search. */
    fun back() {
        view?.let { a_2.c(it.context).goBack() }
    }

    /** Searches the current query again. */
    fun reloadSearchClick() {
        // Rebinding cancels the running search and sends the current text again, which repeats the
        // search after the delay.
        view?.let(::bind)
    }

    fun scroll(dy: Int) = Unit

    fun notifyQueryEmpty() = Unit

    fun insetsChange(insets: WindowInsetsCompat) = Unit

    fun eventClick(item: EventItem) {
        // Passes all three of the row's ids, whichever of them are set.
        view?.let { a_2.c(it.context).set(EventDetailsScreen(item.id, item.uuid, item.publicId)) }
    }

    private companion object {
        /** How long the query must stay unchanged before it is searched. */
        const val QUERY_DELAY = 300L
    }
}
