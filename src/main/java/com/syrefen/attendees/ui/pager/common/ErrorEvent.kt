/*
 * Pager state carrying a failure. Equality and hash use only the throwable, so two events with
 * equal errors compare equal.
 */
package com.syrefen.attendees.ui.pager.common

class ErrorEvent(
    val error: Throwable
) : PagerState {
    override fun toString(): String {
        return "Error(error=" + this.error + ")"
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorEvent) return false
        return error == other.error
    }
}
