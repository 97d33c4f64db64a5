package com.syrefen.profile.ui.edit

/**
 * Value of a profile data.
 *
 * @property fieldId Field's identifier.
 * @property value Value of the field.
 * @property hiddenByUser Whether the user hid the value.
 */
data class FieldValue(val fieldId: String, var value: Any?, var hiddenByUser: Boolean) {

}
