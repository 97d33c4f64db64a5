package app.profile.fields

import com.syrefen.profile.ui.edit.EmailField
import com.syrefen.profile.ui.edit.FieldValue
import com.syrefen.profile.ui.edit.PhoneFieldModel

/** Marks the field value as hidden by the user when its visibility switch is turned off. */
internal class FieldValueListener(
    private val fieldValue: FieldValue,
    private val fieldKind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(field: Any?, visibleForAttendees: Any?) {
        // 0 is used for e-mail fields, anything else for phone fields
        when (fieldKind) {
            // A field that does not match fieldKind makes this cast throw.
            0 -> field as EmailField
            else -> field as PhoneFieldModel
        }
        // A null or non-Boolean state throws here. A switched-on state clears hiddenByUser.
        fieldValue.hiddenByUser = !(visibleForAttendees as Boolean)
    }
}
