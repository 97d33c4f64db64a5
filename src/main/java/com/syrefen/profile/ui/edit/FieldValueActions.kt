package com.syrefen.profile.ui.edit

import app.profile.fields.PhoneFieldView

/**
 * A typed phone number: the row's number with its country becomes [fieldValue]'s value, then
 * [callback] hears of the changed [field].
 */
internal class PhoneValueAction(
    private val fieldValue: FieldValue,
    private val view: PhoneFieldView,
    private val callback: (Any?) -> Unit,
    private val field: PhoneFieldModel,
    private val kind: Int,
) : (String) -> Unit {

    override fun invoke(text: String) {
        fieldValue.value = view.phone
        callback(field)
    }
}

/** A typed e-mail address becomes [fieldValue]'s value, then [callback] hears of the changed field. */
internal class EmailValueAction(
    private val kind: Int,
    private val fieldValue: FieldValue,
    private val callback: (Any?) -> Unit,
) : (EmailField, CharSequence?) -> Unit {

    override fun invoke(field: EmailField, text: CharSequence?) {
        fieldValue.value = text?.toString()
        callback(field)
    }
}

/** The toolbar's navigation button shows or hides. */
internal fun androidx.appcompat.widget.Toolbar.setNavigationVisible(visible: Boolean) {
    if (!visible) navigationIcon = null
}
