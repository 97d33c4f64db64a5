/*
 * Holds a questions list and an optional scroll position as a listener state whose text form is
 * labelled Data.
 */
package com.syrefen.ui.session.questions

data class QuestionsData(
    val questions: List<Any>,
    val scrollPosition: Int?
) : QuestionsListener {
    override fun toString(): String = "Data(questions=$questions, scrollPosition=$scrollPosition)"
}
