/*
 * Changes the events screen for each EventsState. A BookingItem hides the detail view. With an
 * empty title it then shows the title and subtitle and expands the toolbar; with a non-empty title
 * it passes the title to the adapter config, fades the counter in afterwards and makes the content
 * collapse on scroll. A MessageWithAuthorItem hides the title, subtitle and counter, shows the
 * details and resets the toolbar scroll flags. Any other state leaves the screen unchanged.
 */
package com.syrefen.multievent.ui.list

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syrefen.view.fadeInWithDefaults
import com.syrefen.view.fadeOut
import com.google.android.material.appbar.AppBarLayout

private class EventsStateHandler(private val eventsView: EventsView) {

    suspend fun handle(change: EventsState) {
        when (change) {
            is BookingItem -> {
                with(eventsView.binding) {
                    // Both the progress and the details of the detail view are hidden before
                    // either title branch runs.
                    detailView.isInvisible = true
                    detailView.hideProgress()
                    detailView.isInvisible = true
                    detailView.hideDetails()
                }

                with(eventsView.binding) {
                    if (change.title.isEmpty()) {
                        fadeInWithDefaults(view = titleView)

                        // With no subtitle, the subtitle view keeps whatever text and visibility
                        // it already had.
                        change.subtitle?.let {
                            subtitleView.textView.text = it.text
                            fadeInWithDefaults(view = subtitleView.viewIcon)
                        }

                        fadeOut(view = counterView)

                        actionView.setExpanded(true)
                    } else {
                        fadeOut(view = titleView)
                        fadeOut(view = subtitleView.viewIcon)

                        // The counter fades in only in the callback, once the list holds the new items.
                        eventsView.adapterConfig.y(change.title) {
                            fadeInWithDefaults(view = counterView)
                        }

                        // Scrolling with EXIT_UNTIL_COLLAPSED lets the content scroll away only
                        // down to its minimum height.
                        with(contentView) {
                            val layoutParams = layoutParams as AppBarLayout.LayoutParams
                            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                            // Setting layoutParams again requests a layout, so the changed scroll
                            // flags take effect.
                            this.layoutParams = layoutParams
                        }
                    }
                }
            }
            is MessageWithAuthorItem -> {
                with(eventsView.binding) {
                    detailView.isInvisible = true
                    detailView.hideProgress()
                }
                fadeOut(view = eventsView.binding.counterView)
                fadeOut(view = eventsView.binding.titleView)
                fadeOut(view = eventsView.binding.subtitleView.viewIcon)

                with(eventsView.binding) {
                    // Unlike the booking case, the detail view ends up visible here, with its
                    // details shown.
                    detailView.isVisible = true
                    detailView.showDetails()
                }

                eventsView.resetToolbarScrollFlags()
            }
            else -> Unit
        }
    }
}
