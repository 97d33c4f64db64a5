/*
 * Replaces the stored themes of one event, feed and locale with a given list. invoke takes a
 * TransactionWithoutReturn, so it runs as a SQLDelight transaction body. Inside a transaction, the
 * delete and the inserts take effect together.
 */
package com.syrefen.feeds

import app.cash.sqldelight.TransactionWithoutReturn
import com.syrefen.api.mobile.entities.Feed

class ReplaceFeedThemes internal constructor(
    internal val database: FeedSource,
    val eventId: Long,
    val feedId: Long,
    val locale: String,
    val themes: List<Feed.Theme>
) : Function1<TransactionWithoutReturn, Unit> {

    override fun invoke(transaction: TransactionWithoutReturn) {
        database.themes.run {
            // Drop the stored themes of this feed and locale, then store the new ones
            deleteThemes(eventId, feedId, locale)

            // The list index becomes the stored order, so the third theme is saved with order 2. A
            // null title is stored as an empty string. Style and posting mode are stored by their
            // name.
            themes.forEachIndexed { order, theme ->
                insertTheme(eventId, feedId, theme.id, locale, theme.title.orEmpty(), theme.style.name,
                    theme.postingMode.name, order.toLong())
            }
        }
    }
}
