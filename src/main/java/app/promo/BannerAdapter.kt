/*
 * Binds BannerItem values to holders that each wrap a freshly built BannerView; binding passes
 * only the item's image to the view, so url has no effect on what is shown.
 */
package app.promo

import viewholder.LocationViewHolder
import android.view.ViewGroup
import com.minyushov.adapter.a_2

class BannerAdapter(
	listener: Function2<*, *, *>
) : a_2<LocationViewHolder, BannerItem>(listener) {

	override fun a(oldItem: BannerItem, newItem: BannerItem) = oldItem == newItem

	override fun b(oldItem: BannerItem, newItem: BannerItem) = true

	override fun g(parent: ViewGroup) = LocationViewHolder(BannerView(parent.context))

	override fun e(holder: LocationViewHolder, item: BannerItem) = (holder.view as BannerView).setImage(item.image)

}
