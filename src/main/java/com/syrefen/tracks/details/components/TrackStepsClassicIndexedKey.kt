/*
 * Builds each item's key by passing the index and items[index] to the key function; an
 * out-of-range index throws.
 */
package com.syrefen.tracks.details.components

import com.syrefen.tracks.details.TrackStep

class TrackStepsClassicIndexedKey(
	private val key: (Int, Any?) -> Any,
	private val items: List<TrackStep>
) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key.invoke(index, items[index])
	}
}
