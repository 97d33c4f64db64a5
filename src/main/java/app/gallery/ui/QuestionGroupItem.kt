/*
 * A titled group whose subQuestions fill the nested list in GroupViewHolder.
 */
package app.gallery.ui

import com.minyushov.adapter.f_2

data class QuestionGroupItem(val id : Long, val title : String?, val subQuestions : List<*>) : f_2
