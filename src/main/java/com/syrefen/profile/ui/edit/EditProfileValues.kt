package com.syrefen.profile.ui.edit

class EditProfileValues(values: ArrayList<FieldValue>) {

    /**
     * If two values share a fieldId, the later one wins.
     */
    val fieldValues: HashMap<String, FieldValue> = values.associateByTo(HashMap()) { it.fieldId }

    // Copies of the values as loaded, compared with fieldValues to detect unsaved changes
    var initialFieldValues = fieldValues.mapValues { it.value.copy() }
        private set

    /** The values as they are now count as saved. */
    fun markSaved() {
        initialFieldValues = fieldValues.mapValues { it.value.copy() }
    }

    fun get(fieldId: String): FieldValue = fieldValues[fieldId]!!

    fun getField(fieldId: String): FieldValue = get(fieldId)

    fun hasValue(fieldId: String): Boolean = isFilled(fieldId)

    fun isFilled(fieldId: String): Boolean {
        val value = get(fieldId).value
        // CharSequence? also matches null, so a null value counts as unfilled here.
        return when (value) {
            is CharSequence? -> !value.isNullOrEmpty()
            is PhoneNumber -> value.number.isNotEmpty()
            else -> value != null
        }
    }
}
