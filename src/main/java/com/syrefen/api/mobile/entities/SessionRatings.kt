/*
 * Serializable wrapper for a list of session ratings, empty when absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class SessionRatings(
    val ratingPolls: List<SessionRating> = emptyList(),
)
