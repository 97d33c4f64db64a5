/*
 * Binds LocationItems to rows, building a new LocationItemView for each holder and setting only
 * the location name as its title. Rows count as the same when their locations share a serverId,
 * and as unchanged only when the whole items are equal. The optional long-click handler and
 * actionsAllowed are passed straight to the base adapter.
 */
package com.syrefen.ui.session.info.adapter

import android.view.ViewGroup
import com.minyushov.adapter.a_2
import viewholder.LocationViewHolder

internal class LocationAdapter(
	clickHandler: Function2<*, *, *>,
	longClickHandler: Any? = null,
	actionsAllowed: Int = 0
): a_2<LocationViewHolder, LocationItem>(clickHandler, longClickHandler, actionsAllowed) {

	override fun a(oldItem: LocationItem, newItem: LocationItem): Boolean = oldItem == newItem

	override fun b(oldItem: LocationItem, newItem: LocationItem): Boolean =
		oldItem.location.serverId == newItem.location.serverId

	override fun e(holder: LocationViewHolder, item: LocationItem) {
		val locationName = item.location.name

		(holder.rootView as LocationItemView).setTitle(locationName)
	}

	override fun g(parent: ViewGroup): LocationViewHolder =
		LocationViewHolder(LocationItemView(parent.context))
}
