/*
 * Generic serializable list wrapper; absent items decode as empty list.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class Items<out T>(val items: List<T> = emptyList())
