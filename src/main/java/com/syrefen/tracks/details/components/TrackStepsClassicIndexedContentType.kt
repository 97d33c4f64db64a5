/*
 * Gives every index a null content type, though items[index] throws for an out-of-range index.
 */
package com.syrefen.tracks.details.components

import com.syrefen.tracks.details.TrackStep

class TrackStepsClassicIndexedContentType(
	private val items: List<TrackStep>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		items[index]
		return null
	}
}
