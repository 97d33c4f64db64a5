/*
 * Wraps a failure as a not-found attendees store state that prints as NotFound(...).
 */
package com.syrefen.attendees.data

data class NotFoundState(
    val throwable: Throwable,
) : AttendeesStore {

    override fun toString(): String = "NotFound(throwable=$throwable)"
}
