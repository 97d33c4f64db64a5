/*
 * Describes a short single-line text field for the profile edit form. Every property here is a
 * constructor parameter with a default, so callers can override error, required, input type or
 * filter. As a data class it gets equals, hashCode and copy over all ten.
 */
package com.syrefen.profile.ui.edit

import android.text.InputFilter
import android.text.InputType

data class SingleLineField(
    override val id: String,
    val type: String,
    val readOnly: Boolean,
    override val title: String?,
    override val hint: String?,
    override val error: String? = null,
    override val required: Boolean = false,
    val autofillHint: String? = null,
    override val inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE,
    val filter: InputFilter = InputFilter.LengthFilter(100),
): ProfileEditField {

    override val editable: Boolean
        get() = readOnly

    override val value: String?
        get() = autofillHint

    /**
     * Overridden so that the output is labelled SingleLine.
     */
    override fun toString(): String =
        "SingleLine(id=$id, type=$type, readOnly=$readOnly, title=$title, hint=$hint, error=" +
            "$error, required=$required, autofillHint=$autofillHint, inputType=$inputType, filter=$filter)"
}
