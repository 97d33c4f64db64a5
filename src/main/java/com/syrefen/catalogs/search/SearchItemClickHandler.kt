/*
 * Acts as the click callback for one kind of search result: invoked with an item and its position,
 * it casts the item to the class that its itemType stands for and hands it on. Types 0 to 4 launch
 * a coroutine in the view model's scope that calls the matching click method with the backstack.
 * Types 5 and 6 open a folder through the catalog router. Type 7 and every other value open a link
 * through the view model. An item whose class does not match itemType makes the cast throw
 * ClassCastException.
 */
package com.syrefen.catalogs.search

import androidx.lifecycle.viewModelScope
import app.items.Attendee2
import app.items.Booking
import app.items.Catalog2
import app.items.FileItem
import items.LinkItem
import app.items.MediaItem
import app.items.Poll2
import app.items.TextItem
import app.items.YoutubeLink
import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.DefaultCatalogRouter
import flow.o_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch

/**
 * Click listener for one kind of search result; [itemType] selects the kind of item it receives.
 */
internal class SearchItemClickHandler(
    private val view: CatalogSearchView,
    private val backstack: o_2,
    private val itemType: Int
) : (Any, Int) -> Unit {

    override fun invoke(p1: Any, p2: Int) {
        when (itemType) {
            0 -> {
                val item = p1 as Booking
                with(view.viewModel) {
                    // Unlike the other coroutine cases, this one is launched with no context
                    // argument, so it runs in viewModelScope's own context.
                    viewModelScope.launch {
                        onBookingClicked(backstack, item.url, item.name)
                    }
                }
            }

            1 -> {
                val item = p1 as FileItem
                with(view.viewModel) {
                    viewModelScope.launch(M_2.b) {
                        onFileClicked(backstack, item.url)
                    }
                }
            }

            2 -> {
                val item = p1 as Poll2
                with(view.viewModel) {
                    viewModelScope.launch(M_2.b) {
                        onPollClicked(backstack, item.pollId)
                    }
                }
            }

            3 -> {
                val item = p1 as MediaItem
                with(view.viewModel) {
                    viewModelScope.launch(M_2.b) {
                        onMediaClicked(backstack, item)
                    }
                }
            }

            4 -> {
                val item = p1 as Attendee2
                with(view.viewModel) {
                    viewModelScope.launch(M_2.b) {
                        onAttendeeClicked(backstack, item.id)
                    }
                }
            }

            5 -> {
                val item = p1 as Catalog2
                // Runs at once on the calling thread; the cast needs the router to be a
                // DefaultCatalogRouter and throws otherwise.
                val viewModel = view.viewModel
                (viewModel.catalogActions as DefaultCatalogRouter).openCatalog(
                    backstack,
                    viewModel.catalog.id,
                    item.id,
                    item.name,
                    true
                )
            }

            6 -> {
                // Opens the folder that holds the text, with the text's name as the title.
                val item = p1 as TextItem
                val viewModel = view.viewModel
                (viewModel.catalogActions as DefaultCatalogRouter).openCatalog(
                    backstack,
                    viewModel.catalog.id,
                    item.catalogId,
                    item.name,
                    true
                )
            }

            7 -> {
                // This is items.LinkItem, not the app.items class; openInWebController chooses
                // between the two view modes.
                val item = p1 as LinkItem
                view.viewModel.openLink(
                    backstack,
                    item.url,
                    item.name,
                    if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView
                )
            }

            else -> {
                // Any itemType outside 0 to 7, negatives included, is taken to be a video link.
                val item = p1 as YoutubeLink
                view.viewModel.openLink(
                    backstack,
                    item.url,
                    item.name,
                    if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView
                )
            }
        }
    }
}
