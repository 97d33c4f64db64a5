/*
 * Serializable wrapper that reads and writes the admin flag under the JSON key isAdminMode.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CourseMode(
    @SerialName("isAdminMode")
    val admin: Boolean
)
