package com.syrefen.profile.ui.edit

class EditProfileValues(values: ArrayList<FieldValue<*>>) {

    /**
     * If two values share a fieldId, the later one wins.
     */
    val fieldValues: HashMap<String, FieldValue<*>> = values.associateByTo(HashMap()) { it.fieldId }

    // Copies of the values as loaded, compared with fieldValues to detect unsaved changes
    val initialFieldValues = fieldValues.mapValues { FieldValue(it.value.value, it.value.fieldId, it.value.isRequired) }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(fieldId: String): FieldValue<T> = fieldValues[fieldId] as FieldValue<T>

    fun isFilled(fieldId: String): Boolean {
        val value = get<Any?>(fieldId).value
        // CharSequence? also matches null, so a null value counts as unfilled here.
        return when (value) {
            is CharSequence? -> !value.isNullOrEmpty()
            is PhoneNumber -> value.number.isNotEmpty()
            else -> value != null
        }
    }
}
