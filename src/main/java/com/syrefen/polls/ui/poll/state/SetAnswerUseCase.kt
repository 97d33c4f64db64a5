/*
 * Turns a tap on a poll option into a new stored answer for the item's poll day, poll name and
 * user, then saves it through the same DAO. A MessageExtra answer becomes ApiData(false) if it
 * already holds the tapped option and a MessageExtra for that option otherwise. An AttachmentNone
 * answer has the option added to or removed from its set.
 */
package com.syrefen.polls.ui.poll.state

import adapters.ChatItem
import com.syrefen.polls.data.ApiData
import com.syrefen.polls.data.AttachmentNone
import com.syrefen.polls.data.MessageExtra
import com.syrefen.polls.data.PollsDao

class SetAnswerUseCase(
    private val repository: PollsDao
) {

    // Toggles the chosen option in the stored answer and returns the result of saving it
    suspend fun setOption(point: ChatItem) =
        when (val answer = repository.load(point.key.pollDay, point.key.pollName, point.key.userId)) {
            is MessageExtra -> {
                repository.save(point.key.pollDay, point.key.pollName, point.key.userId,
                    if (answer.hasOption(point.optionId())) ApiData(false) else MessageExtra(point.optionId(), false))
            }

            is AttachmentNone -> {
                // The option is toggled in the set: with options {1, 3}, tapping 3 saves {1} and
                // tapping 2 saves {1, 2, 3}.
                val updated = if (answer.hasOption(point.optionId())) answer.options - point.optionId()
                else answer.options + point.optionId()
                repository.save(point.key.pollDay, point.key.pollName, point.key.userId, AttachmentNone(updated, false))
            }

            else -> {
                // Any other loaded value gets a fresh answer whose shape follows
                // point.isSingleChoice(): a single option or a one-element set.
                repository.save(
                    point.key.pollDay, point.key.pollName, point.key.userId,
                    if (point.isSingleChoice()) MessageExtra(point.optionId(), false)
                    else AttachmentNone(setOf(point.optionId()), false)
                )
            }
        }
}
