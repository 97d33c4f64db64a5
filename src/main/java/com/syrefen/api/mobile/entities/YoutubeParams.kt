/*
 * Serializable item list where each item's status carries an embeddable flag; fields left out of
 * the input decode as an empty list or false.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class YoutubeParams(
    val items: List<Item> = emptyList(),
) {
    @Serializable
    class Item(
        val status: Status = Status(),
    ) {
        @Serializable
        class Status(
            val embeddable: Boolean = false,
        )
    }
}
