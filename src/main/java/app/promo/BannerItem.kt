/*
 * Banner item whose equality and hash both use image and url.
 */
package app.promo

import com.minyushov.adapter.f_2

class BannerItem(val image: String, val url: String?) : f_2 {

	override fun equals(other: Any?) = when {
		this === other -> true
		other !is BannerItem -> false
		image != other.image -> false
		url != other.url -> false
		else -> true
	}

	/**
	 * A null url adds 0, so image "a" with no url gives 97 * 31 = 3007.
	 */
	override fun hashCode() = image.hashCode() * 31 + (url?.hashCode() ?: 0)

	override fun toString() = "Item(image=$image, url=$url)"

}
