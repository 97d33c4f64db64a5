/*
 * Holds one field's id, type and text value, printed as Value(...).
 */
package com.syrefen.attendees.data

data class FieldValue(
    val fieldId: String,
    val type: String,
    val value: String,
) {

    override fun toString(): String = "Value(fieldId=$fieldId, type=$type, value=$value)"
}
