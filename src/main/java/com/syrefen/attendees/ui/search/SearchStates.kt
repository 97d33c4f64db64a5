package com.syrefen.attendees.ui.search

import androidx.recyclerview.widget.RecyclerView
import com.syrefen.attendees.ui.pager.common.AttendeesLoadingView
import com.syrefen.ui.view.PlaceholderView

/** A query's results are loading. */
object SearchStateLoading : SearchState

/** A query's results failed to load with [error]. */
class SearchStateError(val error: Throwable) : SearchState

/** A query found attendees: the list shows them. */
object SearchStateResults : SearchState

/** No query yet: the placeholder says [message] (a string resource). */
data class SearchStateMessage(val message: Int) : SearchState

/** The views of [AttendeesSearchView] that AttendeesSearchViewBinder shows a state in. */
class AttendeesSearchBindings(val list: RecyclerView, val placeholder: PlaceholderView, val loading: AttendeesLoadingView)
