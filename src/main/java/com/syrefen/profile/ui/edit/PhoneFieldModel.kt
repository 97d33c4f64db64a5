package com.syrefen.profile.ui.edit

/**
 * Phone field of a profile: the number is entered with its country.
 *
 * @property id Field's ID.
 * @property type Field's type.
 * @property readOnly Whether field is read-only.
 * @property title Title of the field. Can be null.
 * @property hint Hint of the field. Can be null.
 * @property canBeHidden Whether field can be hidden by the user.
 * @property canBeHiddenHint Hint for the hide option.
 * @property required Whether field is required.
 */
data class PhoneFieldModel(
    override val id: String,
    val type: String,
    val readOnly: Boolean,
    val title: String?,
    val hint: String?,
    val canBeHidden: Boolean,
    val canBeHiddenHint: String?,
    val required: Boolean,
) : EditableField {

    /**
     * Returns readOnly unchanged, as EmailField does.
     */
    override val isEditable
        get() = readOnly
}
