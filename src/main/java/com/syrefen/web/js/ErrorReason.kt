/*
 * A serializable record of a stack trace and an optional message, serialized under the fixed name
 * in @SerialName.
 */
package com.syrefen.web.js

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syrefen.web.js.JsScorm.ErrorReason")
internal data class ErrorReason(val stackTrace: String, val message: String?)
