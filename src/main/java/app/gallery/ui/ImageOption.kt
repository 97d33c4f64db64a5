/*
 * Data for one image answer card, bound by ImageOptionAdapter.
 */
package app.gallery.ui

import com.minyushov.adapter.f_2

data class ImageOption(
	val id : Long,
	val imageUrl : String,
	val strokeColor : Int? = null,
	val answerIcon : Int? = null
) : f_2
