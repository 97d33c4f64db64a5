/*
 * One question row: optional text, image and result, plus its answer options.
 */
package app.gallery.ui

import com.minyushov.adapter.f_2
import model.QuestionResult

data class Question(
	val id : Long,
	val text : String?,
	val imageUrl : String?,
	val options : ArrayList<Any>,
	val questionResult : QuestionResult?
) : f_2
