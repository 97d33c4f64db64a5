package callbacks

import android.text.InputFilter
import app.profile.fields.TextFieldView
import com.syrefen.profile.ui.edit.LinkField
import com.syrefen.profile.ui.edit.MultiLineField
import com.syrefen.profile.ui.edit.SingleLineField

/**
 * The shrinker's merged lambda run when a text row of the edit-profile screen is bound: the
 * row's input takes its field's length filter (9 link, 10 single line, 11 multi line).
 */
class FieldCallback(
    private val field: Any,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        val filter: InputFilter = when (kind) {
            9 -> (field as LinkField).filter
            10 -> (field as SingleLineField).filter
            else -> (field as MultiLineField).filter
        }
        (view as TextFieldView).binding.editText.filters = arrayOf(filter)
    }
}
