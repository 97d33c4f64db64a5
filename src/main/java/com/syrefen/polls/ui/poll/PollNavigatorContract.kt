package com.syrefen.polls.ui.poll

import android.content.Context
import quests.QuestData

/**
 * Opens a screen of a poll; [PollNavigator] puts its key on the history.
 */
internal interface PollNavigatorContract {
    fun openPoll(context: Context, pollId: Long, poll: QuestData?, screenIndex: Int, name: String?, recreateStrategy: RecreateStrategy)
}

/**
 * Whether the poll screen's view is recreated when the screen shows again: never, once, or always.
 */
enum class RecreateStrategy { NEVER, ONCE, ALWAYS }
