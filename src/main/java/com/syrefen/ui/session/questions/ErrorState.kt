/*
 * Wraps a throwable as a listener state whose text form is labelled Error.
 */
package com.syrefen.ui.session.questions

data class ErrorState(
    val throwable: Throwable
) : QuestionsListener {
    override fun toString(): String = "Error(throwable=$throwable)"
}
