/*
 * Error state holding the failure and the number of item placeholders.
 */
package com.syrefen.dashboard.rating

data class RatingErrorState(
    val error: Throwable,
    override val numberOfItems: Int
) :
    ItemCounted {
    override fun toString(): String = "Error(throwable=$error, numberOfItems=$numberOfItems)"
}
