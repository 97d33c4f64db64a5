/*
 * Describes a multi-line free-text field for the profile edit form. Callers set only the id, type,
 * readOnly flag, title and hint; error, required, autofillHint, input type and a 1000-character
 * length filter take fixed values. Equality, hashing and toString are written by hand over all ten
 * properties, so any new property must be added to all three.
 */
package com.syrefen.profile.ui.edit

import android.text.InputFilter
import android.text.InputType

class MultiLineField(
    override val id: String,
    val type: String,
    val readOnly: Boolean,
    override val title: String?,
    override val hint: String?,
): ProfileEditField {
    override val error: String? = null
    override val required: Boolean = false
    val autofillHint: String? = null
    /**
     * Combines flags on a text keyboard: auto-correct, a capital at each sentence start, Enter
     * inserting newlines, and the long-message variation.
     */
    override val inputType: Int = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
    /**
     * Limits entered text to 1000 characters, twice the link field's cap.
     */
    val filter: InputFilter = InputFilter.LengthFilter(1000)

    override val editable: Boolean
        get() = readOnly

    override val value: String?
        get() = autofillHint

    /**
     * Each step multiplies the running result by 31 and adds the next property's hash, with 0 for
     * a null. The order matches equals, so equal fields give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + readOnly.hashCode()
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (hint?.hashCode() ?: 0)
        result = result * 31 + (error?.hashCode() ?: 0)
        result = result * 31 + required.hashCode()
        result = result * 31 + (autofillHint?.hashCode() ?: 0)
        result = result * 31 + inputType
        result = result * 31 + filter.hashCode()
        return result
    }

    /**
     * Returns true at once for the same instance, then rejects other types before comparing each
     * property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiLineField) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (readOnly != other.readOnly) return false
        if (title != other.title) return false
        if (hint != other.hint) return false
        if (error != other.error) return false
        if (required != other.required) return false
        if (autofillHint != other.autofillHint) return false
        if (inputType != other.inputType) return false
        if (filter != other.filter) return false
        return true
    }

    /**
     * The output is labelled MultiLine rather than with the class name.
     */
    override fun toString(): String =
        "MultiLine(id=$id, type=$type, readOnly=$readOnly, title=$title, hint=$hint, error=$error" +
            ", required=$required, autofillHint=$autofillHint, inputType=$inputType, filter=$filter)"
}
