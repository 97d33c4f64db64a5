package com.syrefen.profile.ui.edit

import android.text.InputFilter

/**
 * Email field of a profile.
 *
 * @property id Field's ID.
 * @property type Field's type.
 * @property readOnly Whether field is read-only.
 * @property title Title of the field. Can be null.
 * @property hint Hint of the field. Can be null.
 * @property canBeHidden Whether field can be hidden by the user.
 * @property canBeHiddenHint Hint for the hide option.
 * @property required Whether field is required.
 * @property filter Maximum email length.
 */
data class EmailField(

        override val id: String,

        val type: String,

        val readOnly: Boolean,

        val title: String?,

        val hint: String?,

        val canBeHidden: Boolean,

        val canBeHiddenHint: String?,

        val required: Boolean,

        val filter: InputFilter = InputFilter.LengthFilter(150)

) : EditableField {

    /**
     * Returns readOnly unchanged, so it is true exactly when the field is marked read-only.
     */
    override val isEditable
        get() = readOnly
}
