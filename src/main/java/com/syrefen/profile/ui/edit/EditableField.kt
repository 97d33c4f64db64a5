/*
 * An editor field identified by id that reports whether it can be edited.
 */
package com.syrefen.profile.ui.edit

interface EditableField {

    val id: String

    val isEditable: Boolean

}
