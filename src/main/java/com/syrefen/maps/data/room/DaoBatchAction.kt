package com.syrefen.maps.data.room

import sqlite.SqlConnection

internal class DaoBatchAction(
	private val owner: IndoorMapsDaoHolder,
	private val list: ArrayList<Any>,
	private val index: Int,
): Function1<SqlConnection, Unit> {
	override fun invoke(it: SqlConnection) {
		// Any index other than 0, 1 or 2, including negatives, goes to the pin relations adapter.
		when (index) {
			0 -> owner.indoorMapsAdapter
				.g(it, list)
			1 -> owner.indoorMapPinsAdapter
				.g(it, list)
			2 -> owner.indoorMapsInfoAdapter
				.g(it, list)
			else -> owner.indoorMapPinRelationsAdapter
				.g(it, list)
		}
	}
}
