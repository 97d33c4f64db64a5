/*
 * A text editor field whose isEditable simply reports editable.
 */
package com.syrefen.profile.ui.edit

interface ProfileEditField : EditableField {

    val value: String?

    val hint: String?

    val error: String?

    val inputType: Int

    val required: Boolean

    val title: String?

    val editable: Boolean

    override val isEditable: Boolean
        get() = editable
}
