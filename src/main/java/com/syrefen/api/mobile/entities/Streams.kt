/*
 * Serializable wrapper around a list of streams, handled by SafeListSerializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.SafeListSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class Streams(
    @Serializable(SafeListSerializer::class)
    val streams: List<Stream>
)
