/*
 * Poll screen state with a title, an item list of any element type, a button state and a progress
 * flag; toString prints these under the name Questions.
 */
package com.syrefen.polls.ui.poll

import buttons.ButtonState

internal data class QuestionsState(

        @JvmField
        val title: String,

        @JvmField
        val items: List<*>,

        @JvmField
        val button: ButtonState,

        @JvmField
        val progress: Boolean

) : PollScreenState {

    override fun toString(): String = "Questions(title=$title, items=$items, button=$button, progress=$progress)"

}
