/*
 * Display data for a text-and-image option: colors, an optional icon and tint, and an optional
 * fraction with its percent text.
 */
package app.gallery.ui

import com.minyushov.adapter.f_2

data class TextImageOption(
	val id : Long,
	val fillBackgroundColor : Int?,
	val backgroundColor : Int,
	val textColor : Int,
	val answerIcon : Int?,
	val answerIconTint : Int?,
	val text : String?,
	val imageUrl : String?,
	val fraction : Float?,
	val percentText : String?
) : f_2
