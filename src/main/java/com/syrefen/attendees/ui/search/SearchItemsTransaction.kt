package com.syrefen.attendees.ui.search

import androidx.paging.LoadType
import app.cash.sqldelight.TransactionWithoutReturn
import binders.StatementBinder
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page
import com.syrefen.db.AttendeesSearchItem
import com.syrefen.db.TableProvider
import com.google.android.gms.internal.mlkit_vision_barcode.x0_2

/**
 * Writes one fetched page into attendeesSearchItem, inside the transaction the caller opens.
 */
class SearchItemsTransaction(
  private val loadType: LoadType,
  private val runner: AttendeesSearchPagingRunner,
  private val page: Page<Attendees.Item>
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        with(this.runner) {
            // A refresh starts a new result set, so stored rows are removed before inserting.
            // Appends keep earlier pages. An empty refresh page just empties the table.
            if (loadType == LoadType.REFRESH) {
                x0_2.a(db.driver, 336867585, "DELETE\nFROM attendeesSearchItem")
                db.notifyQueries(336867585, TableProvider(8))
            }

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
                // INSERT OR REPLACE overwrites a row whose key already exists instead of aborting
                // the transaction.
                db.driver.k(
                    488533519,
                    "INSERT OR REPLACE\nINTO attendeesSearchItem\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    StatementBinder(row, 21)
                )
                db.notifyQueries(488533519, TableProvider(9))
            }
        }
    }
}
