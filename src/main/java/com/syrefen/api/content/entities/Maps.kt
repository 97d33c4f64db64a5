/*
 * Serializable generic wrapper around a list of items, empty by default.
 */
package com.syrefen.api.content.entities

import kotlinx.serialization.Serializable

@Serializable
class Maps<T>(val maps: List<T> = emptyList())
