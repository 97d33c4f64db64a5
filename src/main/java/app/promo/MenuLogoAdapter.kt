/*
 * Binds MenuLogoItem values to holders wrapping a new MenuLogoView: each bind sets the mode first,
 * then the title, then loads item.image into the view that mode shows.
 */
package app.promo

import viewholder.LocationViewHolder
import android.view.ViewGroup
import com.syrefen.api.content.entities.EventSettings.Branding.MenuLogo.Type
import com.minyushov.adapter.a_2

class MenuLogoAdapter(
	listener: Function2<*, *, *>
) : a_2<LocationViewHolder, MenuLogoItem>(listener) {

	override fun a(oldItem: MenuLogoItem, newItem: MenuLogoItem) = oldItem == newItem

	override fun b(oldItem: MenuLogoItem, newItem: MenuLogoItem) = true

	override fun g(parent: ViewGroup) = LocationViewHolder(MenuLogoView(parent.context))

	override fun e(holder: LocationViewHolder, item: MenuLogoItem) {
		val view = holder.view as MenuLogoView
		val type = item.type

		with(view) {
			setLogoType(type)
			setTitle(item.title)

			// Image and Icon both take item.image; any other type starts no load, and since
			// setLogoType also ignores it, visibility stays as it was.
			when (type) {
				Type.Image -> setImage(item.image)
				Type.Icon -> setIcon(item.image)
				else -> Unit
			}
		}
	}

}
