/*
 * Wraps one current time, converted by DateSerializer because Date has no built-in serializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class EventTime(@Serializable(DateSerializer::class) val currentTime: Date)
