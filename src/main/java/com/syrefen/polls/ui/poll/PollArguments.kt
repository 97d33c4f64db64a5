/*
 * Holds the values that PollViewKey.createView gathers for a poll screen and passes to
 * PollViewModel through Koin's parametersOf.
 */
package com.syrefen.polls.ui.poll

import com.syrefen.ViewMode
import quests.QuestData

class PollArguments
(

        @JvmField
        val id: Long,

        @JvmField
        val viewMode: ViewMode,

        @JvmField
        val title: String?,

        @JvmField
        val position: Int,

        @JvmField
        val source: QuestData?

)
