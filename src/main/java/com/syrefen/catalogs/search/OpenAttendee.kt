/*
 * Opens an attendee by casting catalogActions to DefaultCatalogRouter and passing the id on.
 */
package com.syrefen.catalogs.search

import android.content.Context
import com.syrefen.catalogs.catalog.DefaultCatalogRouter

internal suspend fun CatalogSearchViewModel.openAttendee(context: Context, attendeeId: Long) {
    (catalogActions as DefaultCatalogRouter).openAttendee(context, attendeeId)
}
