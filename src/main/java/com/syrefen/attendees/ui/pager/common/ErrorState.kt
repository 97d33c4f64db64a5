/*
 * List entry for a failed load, which the state renderer shows in its error view. Equality and
 * hash use only the throwable.
 */
package com.syrefen.attendees.ui.pager.common

class ErrorState(
    val error: Throwable
) : PagerEntry {
    override fun toString(): String {
        return "Error(error=" + this.error + ")"
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        return error == other.error
    }
}
