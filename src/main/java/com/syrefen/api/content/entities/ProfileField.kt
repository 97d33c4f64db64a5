/*
 * Holds one profile field decoded by kotlinx.serialization, where keys absent from the input take
 * the defaults below, except the required id and type.
 */
package com.syrefen.api.content.entities

import kotlinx.serialization.Serializable

@Serializable
data class ProfileField(
    val id: String,
    val type: String,
    val label: String = "",
    val hint: String? = null,
    val canBeHiddenSwitch: VisibilitySwitch = VisibilitySwitch(),
    val readOnly: Boolean = false,
    val searchable: Boolean = true
) {

    /**
     * A field with no switch data gets this default: visible false with an empty title.
     */
    @Serializable
    data class VisibilitySwitch(
        val visible: Boolean = false,
        val title: String = ""
    )
}
