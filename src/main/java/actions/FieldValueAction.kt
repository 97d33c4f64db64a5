package actions

import com.syrefen.profile.ui.edit.FieldValue

/**
 * The shrinker's merged lambda of a tap on a link row of the edit-profile screen: [callback] gets
 * the row's current value (the address). [kind] is the shrinker's case number.
 */
class FieldValueAction(
    private val kind: Int,
    private val fieldValue: FieldValue,
    private val callback: (Any?) -> Unit,
) : () -> Unit {

    override fun invoke() {
        callback(fieldValue.value?.toString())
    }
}
