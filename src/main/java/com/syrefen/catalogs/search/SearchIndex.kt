/*
 * Flattens a catalog tree into a list of search keys, each paired with the row item shown for a
 * hit. buildSearchIndex converts the attendee name order once and hands it to addIndex. addIndex
 * walks the items depth-first, adds one pair per indexable item and recurses into every nested
 * folder.
 */
package com.syrefen.catalogs.search

import androidx.core.text.HtmlCompat
import app.items.Catalog2
import app.items.FileItem
import app.items.LinkItem
import app.items.MediaItem
import app.items.Poll2
import app.items.TextItem
import app.items.YoutubeLink
import com.syrefen.api.UrlUtilsProvider
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Catalog
import com.syrefen.api.mobile.entities.CatalogBooking
import com.syrefen.api.mobile.entities.CatalogItem
import com.syrefen.catalogs.catalog.module.AttendeeItem
import com.syrefen.catalogs.catalog.module.BookingStatusMapper
import com.syrefen.catalogs.catalog.module.LinkItem as Booking
import com.syrefen.ui.widget.AttendeeNameOrder

/**
 * The search index of a catalog: each item of the catalog and of its folders, under the text it is
 * found by (its name; a text's words; an attendee's name, company and position).
 */
internal fun Catalog.buildSearchIndex(order: EventSettings.Settings.AttendeeNameOrder): List<Pair<String, Any>> {
    // The when covers both constants, so a new constant in the settings enum will not compile
    // until it gets a branch here.
    val nameOrder = when (order) {
        EventSettings.Settings.AttendeeNameOrder.FirstName -> AttendeeNameOrder.FirstName
        EventSettings.Settings.AttendeeNameOrder.LastName -> AttendeeNameOrder.LastName
    }
    // The list is filled in the order addIndex appends, starting from this catalog's own items;
    // the catalog itself gets no pair.
    return buildList { addIndex(this@buildSearchIndex, nameOrder) }
}

/**
 * Appends in item order and puts each folder's own pair just before the pairs of its contents. For
 * example, a catalog holding text T, folder F and link L, with F holding file X, yields T, F, X,
 * L.
 */
private fun MutableList<Pair<String, Any>>.addIndex(catalog: Catalog, order: AttendeeNameOrder) {
    catalog.items.forEach { item ->
        when (item) {
            is CatalogItem.Text -> {
                // The HTML is flattened to plain text and trimmed, and that text is both the key
                // and what the row shows; "<b>Hi</b> " becomes "Hi".
                val text = HtmlCompat.fromHtml(item.value, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()
                // The text row keeps the title and id of the catalog that directly holds it.
                add(text to TextItem(item.id, catalog.title, text, catalog.id))
            }
            is CatalogItem.Link -> add(
                item.name to if (UrlUtilsProvider.isYoutube(item.value)) {
                    // A YouTube link becomes a YoutubeLink and any other link a LinkItem, both
                    // keyed by the link's name.
                    YoutubeLink(item.id, item.name, item.value, item.openInWebController)
                } else {
                    LinkItem(item.id, item.name, item.value, item.openInWebController)
                }
            )
            is CatalogItem.File -> add(item.name to FileItem(item.id, item.name, item.value))
            is CatalogItem.Poll -> add(item.name to Poll2(item.id, item.name, item.pollId))
            is CatalogItem.Video -> item.name?.let { name ->
                add(name to MediaItem(item.id, name, item.video.id, item.thumbnail?.url ?: item.image?.url))
            }
            is CatalogItem.Attendee -> add(
                listOfNotNull(item.firstName, item.lastName, item.company, item.position).joinToString(" ") to
                    AttendeeItem(item.id, item.attendeeId, item.firstName, item.lastName, order, item.company,
                        item.position, !item.disabled, item.image, item.authorized)
            )
            is CatalogBooking -> BookingStatusMapper.bookingTextRes(item.status)?.let { textRes ->
                BookingStatusMapper.bookingIconRes(item.status)?.let { colorRes ->
                    add(item.title to Booking(item.title, textRes, item.url, item.bookingId, colorRes))
                }
            }
            is Catalog -> {
                // A folder is found by its title; a missing description is passed on as an empty
                // string.
                add(item.title to Catalog2(item.id, item.title, item.description.orEmpty()))
                // Recursing here puts the folder's items right after its own pair.
                addIndex(item, order)
            }
            is CatalogItem.AttendeeGroup, is CatalogItem.Booking -> Unit
        }
    }
}
