/*
 * Turns a Catalog into a flat list of display items for a list screen. createItems builds the list
 * in a fixed order: an optional header thumbnail, an optional rendered description, then one entry
 * per catalog item chosen by its runtime type and view options. getDescription and toModularItems
 * both build a RichTextStyle from the injected size and hand text to the shared textRenderer.
 * getDescription keeps the rendered string whole, while toModularItems splits parsed nodes into
 * separate text and image items. The same mapper can be reused across catalogs because it holds
 * only its constructor values.
 */
package com.syrefen.catalogs.catalog.module

import android.util.Size
import androidx.room.H_2
import com.syrefen.api.UrlUtilsProvider
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Catalog
import com.syrefen.api.mobile.entities.CatalogBooking
import com.syrefen.api.mobile.entities.CatalogItem
import com.syrefen.richtext.RichTextRenderer
import com.syrefen.richtext.RichTextSource
import com.syrefen.richtext.StyledSpan
import com.syrefen.ui.widget.AttendeeNameOrder
import format.DurationFormatter
import ui3.DescriptionItem

/**
 * The size width is the only input here that changes the text layout: both rich text paths
 * subtract a margin from it to get maxWidth, so a new size means re-mapping to get new line
 * breaks.
 */
class CatalogItemMapper(
    val textRenderer: RichTextRenderer,
    val timeFormatter: DurationFormatter,
    val size: Size
) {

    /**
     * ids is matched against nested catalogs' attendeeIds after each id is turned into a string.
     * order is read once and converted to the widget enum, then shared by every attendee item.
     */
    suspend fun createItems(
        catalog: Catalog,
        ids: List<String>,
        order: EventSettings.Settings.AttendeeNameOrder
    ): List<Any> {
        return buildList<Any> {
            // images
            val logo = catalog.fullLogo ?: catalog.fullLogoThumbnail
            if (logo != null && logo.url.isNotEmpty()) {
                val thumbnail = catalog.fullLogoThumbnail ?: catalog.fullLogo
                // The header is added only when both chosen images have a non-empty url. Its width
                // and height come from the thumbnail, not from the full logo whose url and id are
                // passed alongside.
                if (thumbnail != null && thumbnail.url.isNotEmpty()) {
                    add(
                        ThumbnailItem(
                            thumbnail.url,
                            H_2.e(1, thumbnail.width.toFloat()).toInt(),
                            logo.url,
                            logo.id,
                            H_2.e(1, thumbnail.height.toFloat()).toInt()
                        )
                    )
                }
            }

            // description
            getDescription(catalog)?.let {
                // A null description, meaning the rendered text is empty, leaves no gap; the items
                // start right after the header.
                add(it)
            }

            // items
            val attendeeNameOrder = when (order) {
                EventSettings.Settings.AttendeeNameOrder.FirstName -> AttendeeNameOrder.FirstName
                EventSettings.Settings.AttendeeNameOrder.LastName -> AttendeeNameOrder.LastName
            }

            // Output keeps the order of catalog.items. A type or view option with no branch adds
            // nothing, so the list can be shorter than catalog.items.
            catalog.items.forEach { item ->
                when (item) {
                    is CatalogItem.Link -> {
                        when (item.viewOptions) {
                            // The thumbnail logo is preferred here. If neither logo exists, the
                            // link is dropped.
                            CatalogItem.ViewOptions.ImageOnly -> {
                                (item.fullLogoThumbnail ?: item.fullLogo)?.let {
                                    add(
                                        ImageItem(
                                            itemId = item.id,
                                            image = it.url,
                                            width = H_2.e(1, it.width.toFloat()).toInt(),
                                            height = H_2.e(1, it.height.toFloat()).toInt(),
                                            name = item.name,
                                            url = item.value,
                                            openInWebController = item.openInWebController
                                        )
                                    )
                                }
                            }
                            CatalogItem.ViewOptions.TextAndImage -> {
                                (item.textLogoThumbnail ?: item.textLogo)?.let {
                                    // width is limited to 135dp, height keeps the aspect ratio
                                    val width = minOf(
                                        H_2.e(1, 135f).toInt(),
                                        H_2.e(1, it.width.toFloat()).toInt()
                                    )
                                    // The scale is 1 when the image is narrower than the cap.
                                    // Example: converted width 270 with a cap of 135 gives scale
                                    // 0.5, so a converted height of 200 becomes 100.
                                    val scale = width.toFloat() / H_2.e(1, it.width.toFloat()).toInt()
                                    val height = (H_2.e(1, it.height.toFloat()).toInt() * scale).toInt()
                                    add(
                                        TextImageItem(
                                            itemId = item.id,
                                            image = it.url,
                                            name = item.name,
                                            url = item.value,
                                            openInWebController = item.openInWebController,
                                            width = width,
                                            height = height,
                                        )
                                    )
                                }
                            }
                            CatalogItem.ViewOptions.TextOnly -> {
                                // Links that the shared URL check recognises become video-style
                                // entries with a preview built from the second capture group of
                                // youtubeIdPattern. All other text-only links stay plain text
                                // rows.
                                if (UrlUtilsProvider.isYoutube(item.value)) {
                                    add(
                                        YoutubeItem(
                                            id = item.id,
                                            title = item.name,
                                            url = item.value,
                                            openInWebController = item.openInWebController,
                                            preview = "https://img.youtube.com/vi/${
                                                UrlUtilsProvider.youtubeIdPattern.find(item.value)
                                                    ?.groups
                                                    ?.get(2)
                                                    ?.value
                                            }/maxresdefault.jpg"
                                        )
                                    )
                                } else {
                                    add(
                                        TextItem(
                                            itemId = item.id,
                                            name = item.name,
                                            url = item.value,
                                            openInWebController = item.openInWebController
                                        )
                                    )
                                }
                            }
                            else -> Unit
                        }
                    }
                    is CatalogItem.Text -> {
                        // One text item can expand to several list entries, one per parsed rich
                        // text node.
                        addAll(toModularItems(item))
                    }
                    is CatalogItem.Video -> {
                        // The cover prefers the thumbnail over the image and can end up null.
                        // duration stays null when the video has none; otherwise it is converted
                        // to Long before formatting.
                        val url = item.thumbnail?.url ?: item.image?.url
                        add(
                            VideoItem(
                                id = item.id,
                                mediaId = item.video.id,
                                name = item.name,
                                cover = url,
                                duration = item.video.duration?.let { timeFormatter.format(it.toLong()) }
                            )
                        )
                    }
                    is CatalogItem.File -> {
                        // Files take the link shape, with their value used as the target.
                        add(NamedLinkItem(item.id, item.name, item.value))
                    }
                    is CatalogItem.Attendee -> {
                        // clickable is the inverse of disabled. nameOrder is the same converted
                        // value for every attendee in this call.
                        add(
                            AttendeeItem(
                                id = item.id,
                                attendeeId = item.attendeeId,
                                firstName = item.firstName,
                                lastName = item.lastName,
                                nameOrder = attendeeNameOrder,
                                company = item.company,
                                position = item.position,
                                clickable = !item.disabled,
                                image = item.image,
                                authorized = item.authorized
                            )
                        )
                    }
                    // attendee groups and bookings are not listed
                    is CatalogItem.AttendeeGroup -> Unit
                    is CatalogItem.Booking -> Unit
                    is CatalogItem.Poll -> {
                        // Poll entries are keyed by pollId, not by the catalog item id.
                        add(Text(item.pollId, item.name))
                    }
                    is CatalogBooking -> {
                        // A booking is listed only when its status maps to both a text resource
                        // and an icon resource. If either lookup returns null, nothing is added.
                        BookingStatusMapper.bookingTextRes(item.status)?.let { textRes ->
                            BookingStatusMapper.bookingIconRes(item.status)?.let { iconRes ->
                                add(LinkItem(item.title, textRes, item.url, item.bookingId, iconRes))
                            }
                        }
                    }
                    is Catalog -> {
                        // Nested catalogs are listed only when they name no attendees or name one of
                        // the caller's ids; otherwise nothing is added for them.
                        if (item.attendeeIds == null || item.attendeeIds.any { it.toString() in ids }) {
                            when (item.viewOptions) {
                                // Unlike links, nested catalogs in image-only mode prefer textLogo
                                // and fall back to its thumbnail.
                                CatalogItem.ViewOptions.ImageOnly -> {
                                    (item.textLogo ?: item.textLogoThumbnail)?.let {
                                        add(
                                            TextImage(
                                                name = item.title,
                                                image = it.url,
                                                width = H_2.e(1, it.width.toFloat()).toInt(),
                                                height = H_2.e(1, it.height.toFloat()).toInt(),
                                                id = item.id
                                            )
                                        )
                                    }
                                }
                                CatalogItem.ViewOptions.TextAndImage -> {
                                    (item.image ?: item.imageThumbnail)?.let { logo ->
                                        // width is limited to 135dp, height keeps the aspect ratio
                                        val width = minOf(
                                            H_2.e(1, 135f).toInt(),
                                            H_2.e(1, logo.width.toFloat()).toInt()
                                        )
                                        // This uses the same capped-width scaling as
                                        // text-and-image links, applied to image or
                                        // imageThumbnail.
                                        val scale = width.toFloat() / H_2.e(1, logo.width.toFloat()).toInt()
                                        val height = (H_2.e(1, logo.height.toFloat()).toInt() * scale).toInt()
                                        add(
                                            TextImage(
                                                id = item.id,
                                                name = item.title,
                                                image = logo.url,
                                                width = width,
                                                height = height
                                            )
                                        )
                                    }
                                }
                                // Text-only nested catalogs need no image, so they are always
                                // added once the attendee filter passes.
                                CatalogItem.ViewOptions.TextOnly -> {
                                    add(
                                        NamedItem(
                                            id = item.id,
                                            name = item.title
                                        )
                                    )
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the whole description as one styled string. The line height is the font size plus
     * the spacing and the font height is the font size minus it, so both stay centred on fontSize.
     */
    suspend fun getDescription(catalog: Catalog): DescriptionItem? {
        val text = catalog.description
        val fontSize = H_2.e(2, 16f).toInt()
        val lineSpacing = H_2.e(1, 2f)

        // This leaves a wider margin than toModularItems, which subtracts 20 instead of 52 before
        // conversion, so descriptions wrap narrower than text blocks.
        val width = size.width - H_2.e(1, 52f).toInt()
        val richTextStyle = RichTextStyle(
            lineHeight = fontSize + lineSpacing.toInt(),
            fontSize = fontSize,
            maxImageWidth = H_2.e(1, 20f).toInt(),
            fontHeight = fontSize - lineSpacing.toInt(),
            maxWidth = width,
        )
        val string = textRenderer.render(text, richTextStyle)
        // A description that renders to nothing gives null, and createItems then skips it.
        return if (string.isEmpty()) {
            null
        } else {
            // The second value is the hash of the rendered string, so two catalogs with the same
            // rendered text give equal values.
            DescriptionItem(string, string.hashCode())
        }
    }

    /**
     * Parses the text into nodes instead of rendering it into one string. This lets inline images
     * become their own list entries between the text runs.
     */
    suspend fun toModularItems(text: CatalogItem.Text): List<Any> {
        val string = text.value
        val fontSize = H_2.e(2, 16f).toInt()
        val lineSpacing = H_2.e(1, 2f)

        val width = size.width - H_2.e(1, 20f).toInt()
        val richTextStyle = RichTextStyle(
            lineHeight = fontSize + lineSpacing.toInt(),
            fontSize = fontSize,
            maxImageWidth = H_2.e(1, 20f).toInt(),
            fontHeight = fontSize - lineSpacing.toInt(),
            maxWidth = width,
        )
        // Node order is kept, so text and images appear in the order the source places them.
        return textRenderer.parse(string, richTextStyle).map { node ->
            when (node) {
                is RichTextSource -> {
                    // Each text node gets its own hash of its text as the second value, as with
                    // the description.
                    ui3.TextItem(node.text, node.text.hashCode())
                }
                is StyledSpan -> {
                    // Only the url is passed on; the other image fields are null, and the last
                    // flag is false for every image produced here.
                    ui3.ImageItem(node.url, null, null, false)
                }
                // The renderer gives no other nodes; without this branch the map would give Unit.
                else -> throw IllegalArgumentException("Unknown rich text node: $node")
            }
        }
    }
}
