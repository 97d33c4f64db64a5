/*
 * Wraps a failure as an attendees store state that prints as Error(...).
 */
package com.syrefen.attendees.data

data class ErrorState(
    val throwable: Throwable,
) : AttendeesStore {

    override fun toString(): String = "Error(throwable=$throwable)"
}
