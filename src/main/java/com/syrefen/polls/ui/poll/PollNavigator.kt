/*
 * Opens a poll screen by building a PollViewKey and passing it to the navigator returned by a_2.c
 * for the given context. The short openPoll starts at screen 0 with no quest data and
 * RecreateStrategy.NEVER. The long one lets callers choose the screen, the quest data and the
 * strategy.
 */
package com.syrefen.polls.ui.poll

import android.content.Context
import com.syrefen.RecreateStrategy
import com.syrefen.ViewMode
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.ui.apppath.PollSource
import com.syrefen.flow.Always
import com.syrefen.flow.Never
import com.syrefen.flow.Once
import flow.a_2
import quests.QuestData

internal class PollNavigator(

        private val authService: AuthServiceContract

) : PollNavigatorContract, PollSource {

    /** An app path or the polls list opens the poll's first screen. */
    override fun openPoll(context: Context, pollId: Long, title: String?) =
        openPoll(context, pollId, null, 0, title, RecreateStrategy.NEVER)

    override fun openPoll(context: Context, pollId: Long, poll: QuestData?, screenIndex: Int, name: String?, recreateStrategy: RecreateStrategy) {

        val navigator = a_2.c(context)

        // Each strategy maps to the FlowState that the key later returns from getState; for
        // example, ONCE becomes Once(true).
        val recreateViewState = when (recreateStrategy) {
            RecreateStrategy.NEVER -> Never(false)
            RecreateStrategy.ONCE -> Once(true)
            RecreateStrategy.ALWAYS -> Always(true)
        }

        // The key always gets ViewMode.Default; no mode is taken from the caller.
        val key = PollViewKey(
                pollId = pollId,
                viewMode = ViewMode.Default,
                name = name,
                screenIndex = screenIndex,
                recreateViewStrategy = recreateViewState,
                poll = poll
        )

        navigator.e(key)

    }

}
