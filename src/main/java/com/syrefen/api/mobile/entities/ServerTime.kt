/*
 * Serializable holder of one Long timestamp, a plain class without data-class equality.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class ServerTime(
    val timestamp: Long
)
