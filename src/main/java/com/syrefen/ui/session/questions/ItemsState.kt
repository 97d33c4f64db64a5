/*
 * Holds list items and an optional scroll position as a state whose text form is labelled Data.
 */
package com.syrefen.ui.session.questions

data class ItemsState(
    val items: List<Any>,
    val scrollPosition: Int?
) : QuestionsItem {
    override fun toString(): String = "Data(items=$items, scrollPosition=$scrollPosition)"
}
