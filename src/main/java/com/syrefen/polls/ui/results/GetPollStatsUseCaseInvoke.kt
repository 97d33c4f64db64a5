/*
 * Loads the stored poll and its statistics in parallel, then turns each question into a results
 * item, in group order. Both calls run in one coroutineScope, so if either fails the other is
 * cancelled and the error is rethrown.
 */
package com.syrefen.polls.ui.results

import com.syrefen.api.mobile.entities.PollStatistic
import com.syrefen.polls.data.ResultsPoll as PollData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.gallery.ui.QuestionGroupItem as QuestionGroup

internal suspend operator fun GetPollStatsUseCase.invoke(
    pollId: Long,
    trackId: Long?
): List<Any> =
    coroutineScope {
        val deferredPoll = async { pollsDao.loadPoll(pollId, trackId) }
        val deferredStats = async {
            // If two stats share a question id, the last one wins.
            statisticsApi.getPollStatistics(pollId, trackId).associateBy(PollStatistic::questionId)
        }

        val poll = deferredPoll.await()
        val statuses = poll.answers
        val stats = deferredStats.await()
        // Full statistics need a test with answers that has right answers. The right answer shows
        // for any other type, or for a test set to ATTENDEE_WITH_TOTAL.
        val allowFullStats = poll.type == PollData.Type.TEST_WITH_ANSWERS && poll.hasRightAnswers
        val showRightAnswer = poll.type != PollData.Type.TEST_WITH_ANSWERS ||
                poll.showRightAnswerType == PollData.ShowRightAnswerType.ATTENDEE_WITH_TOTAL

        mutableListOf<Any>().also { data ->
            poll.groups.forEach { group ->
                val questions = group.questions.mapNotNull { question ->
                    createQuestionItem(
                        question,
                        statuses[question.id],
                        stats[question.id],
                        allowFullStats,
                        showRightAnswer,
                        group.flag
                    )
                }

                // A grouped group becomes one item holding its questions and is dropped when no
                // questions remain; otherwise its questions are added one by one.
                val formats: List<Any> = if (group.grouped) {
                    if (questions.isNotEmpty()) {
                        listOf(QuestionGroup(group.id, group.title, questions))
                    } else {
                        emptyList()
                    }
                } else {
                    questions
                }

                data.addAll(formats)
            }
        }
    }
