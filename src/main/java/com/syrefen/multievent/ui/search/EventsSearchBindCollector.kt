/*
 * Applies each search State to the search screen's views: progress, clear button, message, result
 * list and no-connection view. Every branch except Loading hides progress, and Loading and
 * Highlighted are the only ones that skip resetSearchState.
 */
package com.syrefen.multievent.ui.search

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.syrefen.view.fadeIn

internal class EventsSearchBindCollector(
  private val searchView: SearchView,
) : suspend (State) -> Unit {

  override suspend fun invoke(state: State) {
    // The cast throws ClassCastException for any SearchView that is not an EventsSearchView.
    with(searchView as EventsSearchView) {
      val viewsReal = this.views
      when (state) {
        // Only shows progress and hides the clear button; the rest of the screen keeps its last
        // state.
        Loading -> {
          viewsReal.progressView.isVisible = true
          viewsReal.clearButton.isInvisible = true
        }
        is Empty -> {
          hideProgress()
          viewsReal.clearButton.isInvisible = true

          showEmptyMessage(state.description)
          hideEventList()
          hideNoConnection()
          resetSearchState()
        }
        is LoadingMessage -> {
          hideProgress()
          showClearButton()

          showEmptyMessage(state.description)
          hideEventList()
          hideNoConnection()
          resetSearchState()
        }
        is SearchResults -> {
          hideProgress()
          showClearButton()
          hideEmptyView()
          adapterConfig.z(state.events)
          // New results start at the top rather than at the old scroll offset.
          viewsReal.eventRecyclerView.scrollToPosition(0)
          viewsReal.eventRecyclerView.isVisible = true
          hideNoConnection()
          resetSearchState()
        }
        is Highlighted -> {
          hideProgress()
          showClearButton()
          hideEmptyView()
          // The list is hidden here and shown again inside the fade's callback, so the new rows
          // appear with the fade.
          hideEventList()
          hideNoConnection()

          val showEvents = {
            adapterConfig.z(state.events)
            viewsReal.eventRecyclerView.scrollToPosition(0)
            viewsReal.eventRecyclerView.isVisible = true
          }

          // Highlight the search input before the content fades in
          val background = inputBackground
          // The state check stops a repeated Highlighted from restarting the 150 ms transition.
          if (background.state != EventsSearchInputBackground.DrawableState.HIGHLIGHTED) {
            background.state = EventsSearchInputBackground.DrawableState.HIGHLIGHTED
            background.transitionDrawable.startTransition(150)
          }

          viewsReal.contentFrame.fadeIn(100L, 50L) {
            showEvents()
          }
        }
        is RecentSearches -> {
          hideProgress()
          showClearButton()
          hideEmptyView()

          adapterConfig.z(state.events)
          viewsReal.eventRecyclerView.scrollToPosition(0)
          viewsReal.eventRecyclerView.isVisible = true

          // update hidden view
          viewsReal.emptyView.isVisible = true

          // update header padding
          viewsReal.eventRecyclerView.updatePadding(
            top = viewsReal.emptyView.height,
          )

          // The top padding equal to the empty view's height starts the first row below that view;
          // before layout, that height is 0. with makes EventsSearchView's companion the receiver
          // so its fadeOutOnScroll extension can be called.
          with(EventsSearchView) {
            viewsReal.eventRecyclerView.fadeOutOnScroll(
              view = viewsReal.emptyView,
              indentFromTop = false,
            )
          }
          resetSearchState()
        }
        is Error -> {
          hideProgress()
          showClearButton()

          showEmptyMessage(state.description)
          hideEventList()
          hideNoConnection()
          resetSearchState()
        }
      }
    }
  }
}
