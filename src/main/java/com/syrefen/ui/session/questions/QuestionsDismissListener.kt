/*
 * Nulls the view's dialog field on dismissal, so QuestionsViewCallback's action sheet finds no
 * stale dialog to dismiss.
 */
package com.syrefen.ui.session.questions

import android.content.DialogInterface

/**
 * Clearing the dialog reference.
 */
class QuestionsDismissListener (
    private val view: SessionQuestionsView,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface?) {

        view.dialog = null
    }
}
