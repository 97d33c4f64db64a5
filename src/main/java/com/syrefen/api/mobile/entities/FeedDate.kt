/*
 * Serializable record pairing a feed and theme id with a date, encoded through DateSerializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class FeedDate(
    val feedId: Long,
    val themeId: Long,
    @Serializable(DateSerializer::class)
    val date: Date,
)
