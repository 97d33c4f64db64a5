package com.syrefen.polls.ui.results

import app.gallery.ui.Question
import app.gallery.ui.RatingQuestion
import app.gallery.ui.TextImageOption
import com.syrefen.R
import com.syrefen.api.StatisticsApi
import com.syrefen.api.mobile.entities.PollData.Answer
import com.syrefen.api.mobile.entities.PollData.Screen.Question as PollQuestion
import com.syrefen.api.mobile.entities.PollStatistic
import com.syrefen.polls.data.PollsDao
import com.syrefen.polls.data.options
import java.util.Locale
import kotlin.math.roundToInt
import model.QuestionResult

/**
 * Loads a poll with the attendee's answers and its statistics, and makes the rows of its results
 * (see invoke in GetPollStatsUseCaseInvoke).
 */
class GetPollStatsUseCase(
    val pollsDao: PollsDao,
    val statisticsApi: StatisticsApi
) {

    /**
     * The row of one question: a choice question with the share of answers of each option (the
     * attendee's own marked; the right ones when [showRightAnswer]; whether the attendee was right
     * when [allowFullStats]), a rating question with its average rating out of the screen's scale
     * ([flag]) or its own. A free-text question has no row.
     */
    internal fun createQuestionItem(
        question: PollQuestion,
        answers: List<Answer>?,
        stats: PollStatistic?,
        allowFullStats: Boolean,
        showRightAnswer: Boolean,
        flag: Int?
    ): Any? = when (question) {
        is PollQuestion.Choice -> {
            val total = stats?.totalAnswers ?: 0
            val chosen = answers.orEmpty().mapNotNull { it.optionId }.toSet()
            val options = question.options().sortedBy { it.order }
            val items = options.mapTo(ArrayList<Any>()) { option ->
                val count = stats?.selectedOptions?.firstOrNull { it.optionId == option.id }?.count ?: 0
                val fraction = if (total > 0) count.toFloat() / total else 0f
                val mine = option.id in chosen
                TextImageOption(
                    id = option.id,
                    fillBackgroundColor = if (mine) CHOSEN_FILL else FILL,
                    backgroundColor = BACKGROUND,
                    textColor = TEXT,
                    answerIcon = if (mine || (showRightAnswer && option.isRight)) R.drawable.ic_checked else null,
                    answerIconTint = when {
                        showRightAnswer && option.isRight -> RIGHT
                        showRightAnswer && mine && options.any { it.isRight } -> WRONG
                        else -> null
                    },
                    text = option.text,
                    imageUrl = option.imageUrl,
                    fraction = fraction,
                    percentText = "${(fraction * 100).roundToInt()}%"
                )
            }
            val text = if (question is PollQuestion.Choice.Single) question.text else (question as PollQuestion.Choice.Multiple).text
            val imageUrl = if (question is PollQuestion.Choice.Single) question.imageUrl else (question as PollQuestion.Choice.Multiple).imageUrl
            val result = if (allowFullStats && options.any { it.isRight }) {
                QuestionResult(options.filter { it.isRight }.map { it.id }.toSet() == chosen)
            } else {
                null
            }
            Question(question.id, text, imageUrl, items, result)
        }
        is PollQuestion.Rating -> RatingQuestion(
            question.id,
            question.text,
            question.imageUrl,
            String.format(Locale.US, "%.1f / %d", stats?.stars?.avg ?: 0f, flag ?: question.maxRating)
        )
        is PollQuestion.Text -> null
    }

    private companion object {
        const val BACKGROUND = 0x00000000
        const val TEXT = 0xFF212121.toInt()
        const val FILL = 0x1F000000
        const val CHOSEN_FILL = 0x3F2196F3
        const val RIGHT = 0xFF4CAF50.toInt()
        const val WRONG = 0xFFF44336.toInt()
    }
}
