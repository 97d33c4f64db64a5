/*
 * Transaction body that merges server feed dates into one event's stored dates. For each response
 * entry it keeps the stored row, unless that row has no date or the server's date is newer. All
 * reads finish before deleteDatesInEvent runs, and then the merged list is inserted, so themes
 * missing from the response are not written back.
 */
package com.syrefen.feeds

import app.cash.sqldelight.TransactionWithoutReturn
import com.syrefen.api.mobile.entities.FeedDate
import feed.FeedDate as FeedDateEntity

internal class FeedDatesSync(
    private val response: List<FeedDate>,
    private val service: DefaultFeedsService,
    private val eventId: Long,
    private val initial: Boolean,
    private val oldStart: Long?,
    private val oldEnd: Long?,
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(t: TransactionWithoutReturn) {
        val updatedDates = response.map { feedDate ->
            val feedId = feedDate.feedId
            val themeId = feedDate.themeId

            val dateEntity = service.db
                .selectFeedDate(eventId, feedId, themeId)
                .executeAsOneOrNull()

            if (dateEntity?.date == null || feedDate.date > dateEntity.date) {
                // The flag is 0 on the initial sync and for the theme open now. For example, with
                // feed 7 theme 3 open, entry 7/3 gets 0 and entry 7/4 gets 1.
                val needNotify =
                    !initial && oldStart?.takeIf { it == feedDate.feedId && oldEnd == feedDate.themeId } == null

                FeedDateEntity(eventId, feedDate.feedId, feedDate.themeId, if (needNotify) 1L else 0L, feedDate.date)
            } else {
                dateEntity
            }
        }

        service.db.deleteDatesInEvent(eventId)

        updatedDates.forEach { feedDate -> service.db.insertFeedDate(feedDate) }
    }

}
