/*
 * A question with optional text and image and a required ratingText.
 */
package app.gallery.ui

import com.minyushov.adapter.f_2

data class RatingQuestion(val id : Long, val text : String?, val imageUrl : String?, val ratingText : String) :
	f_2
