package com.syrefen.polls.ui.poll

import android.content.Context
import com.syrefen.RecreateStrategy
import quests.QuestData

/**
 * Opens a screen of a poll; [PollNavigator] puts its key on the history.
 */
internal interface PollNavigatorContract {
    fun openPoll(context: Context, pollId: Long, poll: QuestData?, screenIndex: Int, name: String?, recreateStrategy: RecreateStrategy)
}
