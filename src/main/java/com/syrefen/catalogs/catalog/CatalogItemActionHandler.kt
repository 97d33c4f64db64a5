package com.syrefen.catalogs.catalog

import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.module.AttendeeItem
import com.syrefen.catalogs.catalog.module.ButtonItem
import com.syrefen.catalogs.catalog.module.ButtonLinkItem
import com.syrefen.catalogs.catalog.module.CardLinkItem
import com.syrefen.catalogs.catalog.module.CatalogFile
import com.syrefen.catalogs.catalog.module.CatalogImage
import com.syrefen.catalogs.catalog.module.CatalogPoll
import com.syrefen.catalogs.catalog.module.MediaItem
import com.syrefen.catalogs.catalog.module.SubcatalogCard
import com.syrefen.catalogs.catalog.module.SubcatalogItem
import com.syrefen.catalogs.catalog.module.SubcatalogTile
import com.syrefen.catalogs.catalog.module.TextLinkItem
import com.syrefen.catalogs.catalog.module.TileLinkItem
import flow.FlowKey
import ui3.ImageItem

// [arity] picks the item type and the view model action this handler dispatches to.
class CatalogItemActionHandler(
    val view: CatalogView,
    val key: FlowKey,
    val arity: Int,
) : Function2<Any?, Int, Unit> {

    /**
     * Each branch casts the item to the type its arity expects, so a mismatched item throws
     * ClassCastException. Arities 5, 6 and any unlisted value all expect a ButtonItem.
     */
    override fun invoke(item: Any?, itemPosition: Int) {
        when (arity) {
            0 -> {
                item as ImageItem
                val link = item.link
                // A null or empty link falls back to opening the image itself, so an image without
                // a link still reacts to a click.
                if (!link.isNullOrEmpty()) {
                    // openInBrowser chooses Browser over WebView here. The link items below choose
                    // WebController instead, and this call passes no title.
                    view.viewModel.onLinkClicked(
                        key,
                        link,
                        null,
                        if (item.openInBrowser) LinkViewMode.Browser else LinkViewMode.WebView,
                    )
                } else {
                    view.viewModel.onImageClicked(key, item.imageUrl)
                }
            }
            1 -> {
                item as CatalogImage
                view.viewModel.onImageClicked(key, item.imageUrl)
            }
            2 -> {
                item as CatalogFile
                view.viewModel.onFileClicked(key, item.fileUrl)
            }
            3 -> {
                item as CatalogPoll
                view.viewModel.onPollClicked(key, item.id, item.name)
            }
            4 -> {
                item as AttendeeItem
                view.viewModel.onAttendeeClicked(key, item.id)
            }
            5 -> {
                // The cast only checks the type; the item itself is not passed on.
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
                item as SubcatalogItem
                // Arities 8, 9 and 10 open the subcatalog the same way, by id and title.
                view.viewModel.onCatalogClicked(key, item.id, item.title)
            }
            9 -> {
                item as SubcatalogTile
                view.viewModel.onCatalogClicked(key, item.id, item.title)
            }
            10 -> {
                item as SubcatalogCard
                view.viewModel.onCatalogClicked(key, item.id, item.title)
            }
            11 -> {
                item as TextLinkItem
                // Arities 11 to 14 share this mode rule and call; only the cast type differs.
                val mode = if (item.openInController) LinkViewMode.WebController else LinkViewMode.WebView
                view.viewModel.onLinkClicked(key, item.url, item.title, mode)
            }
            12 -> {
                item as ButtonLinkItem
                val mode = if (item.openInController) LinkViewMode.WebController else LinkViewMode.WebView
                view.viewModel.onLinkClicked(key, item.url, item.title, mode)
            }
            13 -> {
                item as CardLinkItem
                val mode = if (item.openInController) LinkViewMode.WebController else LinkViewMode.WebView
                view.viewModel.onLinkClicked(key, item.url, item.title, mode)
            }
            14 -> {
                item as TileLinkItem
                val mode = if (item.openInController) LinkViewMode.WebController else LinkViewMode.WebView
                view.viewModel.onLinkClicked(key, item.url, item.title, mode)
            }
            else -> {
                // Every arity other than 0 to 14, negatives included, lands here and is handled as
                // a take-poll button.
                item as ButtonItem
                view.viewModel.onTakePollButtonClicked(key)
            }
        }
    }
}
