package com.syrefen.polls.data

/**
 * One answer option of one poll question: the key of a rating or text answer row.
 */
data class PollChoice(val questionId: Long, val optionId: Long)
