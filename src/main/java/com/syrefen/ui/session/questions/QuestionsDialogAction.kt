package com.syrefen.ui.session.questions

/**
 * What a confirmed question dialog does: kind 0 deletes the user's own question, any other kind
 * reports the question.
 */
class QuestionsDialogAction(
    private val presenter: SessionQuestionsPresenter,
    private val questionId: Long,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> presenter.deleteQuestion(questionId)
            else -> presenter.reportQuestion(questionId)
        }
    }
}
