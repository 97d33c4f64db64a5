/*
 * Holds dashboard rating data; every field is nullable and defaults to null, so absent JSON keys
 * decode without error.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class DashboardRating(
    val score: Int? = null,
    val scoreUnit: String? = null,
    val rating: Int? = null,
    val scoreUrl: String? = null,
    val scoreTitle: String? = null,
    val positionUrl: String? = null,
    val positionTitle: String? = null,
)
