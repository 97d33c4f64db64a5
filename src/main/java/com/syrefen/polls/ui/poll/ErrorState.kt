/*
 * Poll screen state that holds a Throwable and prints itself as Error(throwable=...).
 */
package com.syrefen.polls.ui.poll

internal data class ErrorState(

        @JvmField
        val throwable: Throwable

) : PollScreenState {

    override fun toString(): String = "Error(throwable=$throwable)"

}
