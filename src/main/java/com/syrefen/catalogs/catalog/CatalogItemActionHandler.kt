/*
 * Routes a tapped catalog item to the matching view model action by casting the untyped item to
 * the type tied to the configured arity. Each branch reads fields off the item, such as URL, id,
 * name or title, and forwards them with the stored flow key. One instance handles a single item
 * type, so it must be built with the arity matching the items it receives, or the cast throws
 * ClassCastException.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.module.AttendeeItem
import com.syrefen.catalogs.catalog.module.CatalogButton as ButtonItem
import com.syrefen.catalogs.catalog.module.ImageItem as ButtonLinkItem
import com.syrefen.catalogs.catalog.module.TextImageItem as CardLinkItem
import com.syrefen.catalogs.catalog.module.NamedLinkItem as CatalogFile
import com.syrefen.catalogs.catalog.module.ThumbnailItem as CatalogImage
import com.syrefen.catalogs.catalog.module.Text as CatalogPoll
import com.syrefen.catalogs.catalog.module.VideoItem as MediaItem
import com.syrefen.catalogs.catalog.module.TextImage as SubcatalogCard
import com.syrefen.catalogs.catalog.module.NamedItem as SubcatalogItem
import com.syrefen.catalogs.catalog.module.TextImage as SubcatalogTile
import com.syrefen.catalogs.catalog.module.TextItem as TextLinkItem
import com.syrefen.catalogs.catalog.module.YoutubeItem as TileLinkItem
import flow.FlowKey
import ui3.ImageItem

// [arity] picks the item type and the view model action this handler dispatches to.
class CatalogItemActionHandler(
    val view: CatalogView,
    val key: FlowKey,
    val arity: Int,
) : Function2<Any?, Int, Unit> {

    /**
     * itemPosition is there to satisfy Function2, but no branch reads it.
     */
    override fun invoke(item: Any?, itemPosition: Int) {
        when (arity) {
            0 -> {
                item as ImageItem
                val link = item.url
                // A non-empty url makes the image a link: external ones open in the browser,
                // others in the WebView. A null or empty url falls back to showing the image
                // itself.
                if (!link.isNullOrEmpty()) {
                    view.viewModel.onLinkClicked(
                        key,
                        link,
                        null,
                        if (item.external) LinkViewMode.Browser else LinkViewMode.WebView,
                    )
                } else {
                    view.viewModel.onImageClicked(key, item.image)
                }
            }
            1 -> {
                item as CatalogImage
                view.viewModel.onImageClicked(key, item.url)
            }
            2 -> {
                item as CatalogFile
                view.viewModel.onFileClicked(key, item.url)
            }
            3 -> {
                item as CatalogPoll
                view.viewModel.onPollClicked(key, item.id, item.name)
            }
            4 -> {
                item as AttendeeItem
                view.viewModel.onAttendeeClicked(key, item.attendeeId)
            }
            5 -> {
                // Button branches pass only the flow key; the cast checks the type but no button
                // field is read.
                item as ButtonItem
                view.viewModel.onContinueButtonClicked(key)
            }
            6 -> {
                item as ButtonItem
                view.viewModel.onCompletedButtonClicked(key)
            }
            7 -> {
                item as MediaItem
                view.viewModel.onMediaClicked(key, item)
            }
            8 -> {
                // Branches 8 to 10 all open a subcatalog by id and name; 9 and 10 cast to the same
                // TextImage type under two import aliases.
                item as SubcatalogItem
                view.viewModel.onCatalogClicked(key, item.id, item.name)
            }
            9 -> {
                item as SubcatalogTile
                view.viewModel.onCatalogClicked(key, item.id, item.name)
            }
            10 -> {
                item as SubcatalogCard
                view.viewModel.onCatalogClicked(key, item.id, item.name)
            }
            11 -> {
                item as TextLinkItem
                // For link branches 11 to 14, openInWebController selects the web controller,
                // otherwise the WebView; Browser mode is reached only through the external flag in
                // branch 0.
                val mode = if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView
                view.viewModel.onLinkClicked(key, item.url, item.name, mode)
            }
            12 -> {
                item as ButtonLinkItem
                val mode = if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView
                view.viewModel.onLinkClicked(key, item.url, item.name, mode)
            }
            13 -> {
                item as CardLinkItem
                val mode = if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView
                view.viewModel.onLinkClicked(key, item.url, item.name, mode)
            }
            14 -> {
                item as TileLinkItem
                val mode = if (item.openInWebController) LinkViewMode.WebController else LinkViewMode.WebView
                // Tile links pass title rather than name as the link label.
                view.viewModel.onLinkClicked(key, item.url, item.title, mode)
            }
            else -> {
                // Every arity above 14, and any negative arity, lands here and starts a poll.
                item as ButtonItem
                view.viewModel.onTakePollButtonClicked(key)
            }
        }
    }
}
