/*
 * Wraps a session location for the list; its serverId identifies the row.
 */
package com.syrefen.ui.session.info.adapter

import com.syrefen.db.SessionDetailsLocation
import com.minyushov.adapter.f_2

internal data class LocationItem(
	val location: SessionDetailsLocation
): f_2 {
	override fun toString(): String = "Item(location=$location)"
}
