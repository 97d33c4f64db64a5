/*
 * Holds the image string that ImageAdapter hands to Picasso.
 */
package app.polls.adapters

import com.minyushov.adapter.f_2

internal data class ImageItem(val image: String) : f_2 {

    override fun toString() = "Item(image=$image)"
}
