/*
 * Inserts one batch of rows on the given connection, with index choosing which of the owner's
 * insert adapters handles the list.
 */
package com.syrefen.maps.data.room

import sqlite.SqlConnection

internal class DaoBatchAction(
	private val owner: IndoorMapsDaoHolder,
	private val list: ArrayList<Any>,
	private val index: Int,
): Function1<SqlConnection, Unit> {
	override fun invoke(it: SqlConnection) {
		// The casts are unchecked, so the elements must match the index: 0 maps, 1 pins, 2 info,
		// and any other value relations.
		when (index) {
			0 -> owner.locationInsertAdapter
				.insert(it, list as List<IndoorMap>)
			1 -> owner.mapPinInsertAdapter
				.insert(it, list as List<IndoorMapPin>)
			2 -> owner.mapInfoInsertAdapter
				.insert(it, list as List<IndoorMapInfo>)
			else -> owner.locationPinInsertAdapter
				.insert(it, list as List<IndoorMapPinRelation>)
		}
	}
}
