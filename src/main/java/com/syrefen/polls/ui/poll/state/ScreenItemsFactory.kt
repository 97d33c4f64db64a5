/*
 * Turns one poll screen into list rows: for each question, a title row followed by its input rows.
 * Screens are sorted by their order field and position indexes that sorted list. createItems and
 * unanswered sort the same way, so they agree on which screen a position means.
 */
package com.syrefen.polls.ui.poll.state

import android.content.Context
import androidx.core.content.ContextCompat
import app.polls.adapters.CheckItem
import app.polls.adapters.KeyedTextItem
import app.polls.adapters.RatingItem
import app.polls.adapters.TextItem
import com.syrefen.R
import com.syrefen.api.mobile.entities.PollAnswer
import com.syrefen.api.mobile.entities.PollData
import com.syrefen.polls.data.PollChoice

/**
 * Builds the rows of one poll screen from its questions and the answers given so far (answers by
 * question id).
 */
class ScreenItemsFactory(private val context: Context) {

    fun createItems(poll: PollData, position: Int, answers: Map<Long, List<PollAnswer.Value>>, enabled: Boolean): List<Any> {
        // A position past the last screen gives no rows instead of an error; with 3 screens,
        // position 3 returns an empty list.
        val screen = poll.screens.sortedBy { it.order }.getOrNull(position) ?: return emptyList()
        val accent = ContextCompat.getColor(context, R.color.colorAccent)
        val gray = ContextCompat.getColor(context, R.color.colorStrongGray)
        return screen.questions.flatMap { question ->
            val given = answers[question.id].orEmpty()
            val title = when (question) {
                is PollData.Screen.Question.Choice.Single -> question.text
                is PollData.Screen.Question.Choice.Multiple -> question.text
                is PollData.Screen.Question.Text -> question.text
                is PollData.Screen.Question.Rating -> question.text
            }
            // A choice question gets one CheckItem per option, sorted by order. A text or rating
            // question gets one row keyed by PollChoice with option id 0, filled from the first
            // given answer; a rating with no answer starts at 0.
            val rows = when (question) {
                is PollData.Screen.Question.Choice -> {
                    val single = question is PollData.Screen.Question.Choice.Single
                    val options = (question as? PollData.Screen.Question.Choice.Single)?.options
                        ?: (question as PollData.Screen.Question.Choice.Multiple).options
                    options.sortedBy { it.order }.map { option ->
                        val checked = given.any { it.optionId == option.id }
                        // checked is true when any given answer names this option, and it picks
                        // the accent color and the checked icon. single tells the row that the
                        // question allows one choice only.
                        CheckItem(question.id, option.id, option.text.orEmpty(), enabled, if (checked) accent else gray,
                            if (checked) R.drawable.ic_checked else R.drawable.ic_unchecked, if (checked) accent else gray,
                            if (checked) accent else gray, checked, single)
                    }
                }
                is PollData.Screen.Question.Text ->
                    listOf(KeyedTextItem(PollChoice(question.id, 0), given.firstOrNull()?.text, enabled))
                is PollData.Screen.Question.Rating ->
                    listOf(RatingItem(PollChoice(question.id, 0), question.maxRating, given.firstOrNull()?.rating ?: 0, enabled))
            }
            // A question with no text gets no title row, only its input rows.
            listOfNotNull(title?.let { TextItem(it, 18f) }) + rows
        }
    }

    /**
     * A question counts as answered once its id maps to a non-empty list, whatever the values in
     * that list.
     */
    companion object {

        /** The screen's questions that have no answer yet. */
        fun unanswered(poll: PollData, position: Int, answers: Map<Long, List<PollAnswer.Value>>) =
            poll.screens.sortedBy { it.order }.getOrNull(position)?.questions.orEmpty()
                .filter { answers[it.id].isNullOrEmpty() }
    }
}
