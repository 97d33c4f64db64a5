package com.syrefen.profile.ui.edit

import android.graphics.drawable.Drawable

/**
 * What the edit-profile screen shows: the event's field groups with their fields, the values
 * being edited, and the buttons to further profile screens.
 */
class ProfileData(
    val groups: List<ProfileFieldsGroup>,
    val values: EditProfileValues,
    val buttons: List<ProfileSection>,
)

/** A titled group of editable fields. */
class ProfileFieldsGroup(val title: String, val icon: Drawable?, val fields: List<EditableField>)

/**
 * The profile photo field.
 *
 * @property id Field's ID.
 * @property readOnly Whether field is read-only.
 */
data class ImageFieldModel(override val id: String, val readOnly: Boolean) : EditableField {

    override val isEditable
        get() = readOnly
}
