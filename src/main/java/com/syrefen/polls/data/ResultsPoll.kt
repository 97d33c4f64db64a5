package com.syrefen.polls.data

import com.syrefen.api.mobile.entities.PollData as ApiPoll
import com.syrefen.polls.ui.poll.state.PollLoader

/**
 * A poll as its results screen reads it ([PollsDao.loadPoll]): its screens as groups of questions,
 * the attendee's answers by question, its type and to whom right answers are shown.
 */
data class ResultsPoll(
    val id: Long,
    val type: Type,
    val hasRightAnswers: Boolean,
    val showRightAnswerType: ShowRightAnswerType,
    val groups: List<Group>,
    val answers: Map<Long, List<ApiPoll.Answer>>
) {

    /** The poll's kinds, in the order of the API's Poll.Type. */
    enum class Type { COMMON, SESSION_RATING, TEST, TEST_WITH_ANSWERS }

    /** To whom right answers are shown, in the order of the API's Poll.ShowRightAnswerType. */
    enum class ShowRightAnswerType { ONLY_ATTENDEE, ATTENDEE_WITH_TOTAL }

    /**
     * A screen of the poll: a grouped screen shows its questions under its title; [flag] is the
     * screen's rating scale (rate), if it sets one.
     */
    data class Group(
        val id: Long,
        val title: String?,
        val grouped: Boolean,
        val flag: Int?,
        val questions: List<ApiPoll.Screen.Question>
    )
}

/**
 * Reads a poll with the attendee's answers from the mobile API for its results.
 */
class PollsDao(private val loader: PollLoader) {

    suspend fun loadPoll(pollId: Long, trackId: Long?): ResultsPoll {
        val poll = loader.load(pollId, trackId)
        val screens = poll.screens.sortedBy { it.order }
        return ResultsPoll(
            id = poll.id,
            type = ResultsPoll.Type.entries[poll.type.ordinal],
            hasRightAnswers = screens.any { screen ->
                screen.questions.any { it is ApiPoll.Screen.Question.Choice && it.options().any { option -> option.isRight } }
            },
            showRightAnswerType = ResultsPoll.ShowRightAnswerType.entries[poll.showRightAnswerType.ordinal],
            groups = screens.map { ResultsPoll.Group(it.id, it.title, it.isGroup, it.rate, it.questions) },
            answers = poll.answers.groupBy { it.questionId }
        )
    }
}

/** The options of a choice question, single or multiple. */
internal fun ApiPoll.Screen.Question.Choice.options() = when (this) {
    is ApiPoll.Screen.Question.Choice.Single -> options
    is ApiPoll.Screen.Question.Choice.Multiple -> options
}
