package coil.compose

import com.syrefen.profile.ui.edit.FieldValue

/**
 * The shrinker's merged lambda of the edit-profile rows' value changes: the new value (a text or
 * an image address) becomes [fieldValue]'s value, then [callback] hears of the changed [field].
 * [kind] is the shrinker's case number (15 link, 16 single line, 17 multi line, 18 image).
 */
class x_2(
    private val fieldValue: FieldValue,
    private val callback: (Any?) -> Unit,
    private val field: Any?,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // An edited text is kept as a String: the Editable itself changes with later typing.
        fieldValue.value = if (value is CharSequence) value.toString() else value
        callback(field)
    }
}
