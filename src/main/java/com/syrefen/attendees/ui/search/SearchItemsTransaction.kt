/*
 * Writes one page of remote attendee results into the attendeesSearchItem table, as a body invoked
 * with a TransactionWithoutReturn and passed on by SearchPageHandler. A refresh first deletes all
 * cached rows, so the table then holds only the new pages, while other load types add rows on top
 * of what is there.
 */
package com.syrefen.attendees.ui.search

import androidx.paging.LoadType
import app.cash.sqldelight.TransactionWithoutReturn
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page
import com.syrefen.db.AttendeesSearchItem
import com.google.android.gms.internal.mlkit_vision_barcode.x0_2

class SearchItemsTransaction(
  private val loadType: LoadType,
  private val runner: AttendeesSearchPagingRunner,
  private val page: Page<Attendees.Item>
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        with(this.runner) {
            if (loadType == LoadType.REFRESH) {
                x0_2.a(db.driver, 336867585, "DELETE\nFROM attendeesSearchItem")
                db.notifyQueries(336867585) { emit -> emit("attendeesSearchItem") }
            }

            // INSERT OR REPLACE makes a row that clashes with an existing key replace it rather
            // than fail, so an attendee that comes back on a later page does not abort the
            // transaction.
            for (item in page.items) {
                val row = AttendeesSearchItem(
                    item.id,
                    item.eventId,
                    item.locale,
                    item.firstName,
                    item.lastName,
                    item.company,
                    item.position,
                    item.thumbnail,
                    item.authorized
                )
                db.driver.execute(
                    488533519,
                    "INSERT OR REPLACE\nINTO attendeesSearchItem\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    9
                ) {
                    // Bind indices start at 0 and follow the column order of the VALUES list; the
                    // 9 passed above is this parameter count.
                    bindLong(0, row.id)
                    bindLong(1, row.eventId)
                    bindString(2, row.locale)
                    bindString(3, row.firstName)
                    bindString(4, row.lastName)
                    bindString(5, row.company)
                    bindString(6, row.position)
                    bindString(7, row.thumbnail)
                    bindBoolean(8, row.authorized)
                }
                // Listeners are notified once per row, so a 20-item page sends 20 notifications.
                db.notifyQueries(488533519) { emit -> emit("attendeesSearchItem") }
            }
        }
    }
}
