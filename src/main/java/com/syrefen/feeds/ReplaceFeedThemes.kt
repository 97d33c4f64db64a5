package com.syrefen.feeds

import app.cash.sqldelight.TransactionWithoutReturn
import com.syrefen.web.js.LambdaDispatcher
import feeddata.PostTheme
import sqlbind.StatementBinder
import sqlrow.RowBinder

/**
 * Body of a transaction, so the delete and the inserts commit or roll back together.
 */
class ReplaceFeedThemes(
    val database: FeedSource,
    val eventId: Long,
    val feedId: Long,
    val locale: String,
    val themes: List<PostTheme>
) : Function1<TransactionWithoutReturn, Unit> {

    override fun invoke(transaction: TransactionWithoutReturn) {
        database.themes.run {
            // Drop the stored themes of this feed and locale, then store the new ones
            a.k(
                -1439601859,
                "DELETE\nFROM feedTheme\nWHERE eventId = ?\nAND feedId = ?\nAND locale = ?",
                StatementBinder(eventId, feedId, 6, locale)
            )
            b(-1439601859, LambdaDispatcher(25))

            // An empty list leaves this feed and locale with no themes; with INSERT OR REPLACE a
            // later theme with the same key overwrites an earlier one.
            themes.forEach {
                a.k(
                    -102986542,
                    "INSERT OR REPLACE\nINTO feedTheme VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    RowBinder(7, it, this)
                )
                b(-102986542, LambdaDispatcher(26))
            }
        }
    }
}
