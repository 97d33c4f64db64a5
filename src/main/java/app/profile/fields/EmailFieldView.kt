/*
 * Shows one editable e-mail address of a profile together with a switch that lets the user hide
 * it, and checks the address as it is typed. The init block inflates the layout, collects the
 * input layout, text field and switch into a binding, and wires validation to every text change
 * and to focus loss. Assigning field copies the model's title, hint, filter, read-only flag and
 * hide options onto those views. value and valueIsHiddenByUser read and write the views directly,
 * and the two listener setters report changes back together with the current field, staying silent
 * while field is null.
 */
package app.profile.fields

import android.content.Context
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.room.H_2
import bindings.EmailFieldBinding
import com.syrefen.profile.R
import com.syrefen.profile.ui.edit.EmailField
import com.syrefen.widget.TextInputLayout
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText

internal class EmailFieldView (
    context: Context
) : LinearLayout (context, null, 0), FieldView<EmailField> {

    private val binding: EmailFieldBinding

    /**
     * Reads the text as a String. Writing goes through setText, which also triggers validate and
     * any value listener registered on the text field.
     */
    var value: CharSequence?
        get() = (binding.editText as TextInputEditText).text?.toString()
        set(value) { (binding.editText as TextInputEditText).setText(value) }

    /**
     * The switch is on when the address is visible, so hidden is stored as its negation: hiding
     * sets isChecked to false.
     */
    var valueIsHiddenByUser: Boolean
        get() = !(binding.visibilitySwitch as MaterialSwitch).isChecked
        set(value) { (binding.visibilitySwitch as MaterialSwitch).isChecked = !value }

    init {
        // Inflates the layout and looks up its required child views
        LayoutInflater.from(context).inflate(2131558546, this)
        val layout = a5_2.a(2131363324, this) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363324))
        val editText = a5_2.a(2131363325, this) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363325))
        val visibilitySwitch = a5_2.a(2131363327, this) as MaterialSwitch?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363327))
        binding = EmailFieldBinding(this, layout, editText, visibilitySwitch, 5)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setPaddingRelative(
            H_2.e(1, 12f).toInt(),
            H_2.e(1, 6f).toInt(),
            H_2.e(1, 12f).toInt(),
            H_2.e(1, 6f).toInt()
        )

        editText.run {
            // Combines the text class with the e-mail address variation, so the keyboard offers
            // address input.
            this.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            isSingleLine = true
            setLines(1)
            // Validation runs after every edit, so the error appears or clears while typing. The
            // focus listener below repeats the check when the user leaves the field.
            doAfterTextChanged { validate() }
        }

        layout.editTextFocusListener = View.OnFocusChangeListener { _, hasFocus -> if (!hasFocus) validate() }
    }

    override var field: EmailField? = null
        set(value) {
            field = value
            // A null model keeps whatever the views showed before; only non-null models are
            // applied.
            if (value == null) return

            val editText = binding.editText as TextInputEditText
            val layout = binding.layout as TextInputLayout
            val visibilitySwitch = binding.visibilitySwitch as MaterialSwitch
            editText.id = value.id.hashCode()
            layout.hint = value.title
            layout.helperText = value.hint
            // Replaces any earlier input filters with the model's single filter.
            editText.filters = arrayOf(value.filter)
            editText.isEnabled = !value.readOnly
            visibilitySwitch.isVisible = value.canBeHidden
            // Falls back to the generic e-mail visibility text when the model gives no hint of its
            // own.
            visibilitySwitch.text = value.canBeHiddenHint
                ?: context.getString(R.string.emailVisibilityText)
        }

    /**
     * Clears the error on detach, so a view that is shown again later does not carry an old
     * message.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (binding.layout as TextInputLayout).error = null
    }

    /**
     * Each call adds another text watcher rather than replacing the previous one, so calling it
     * twice reports every change twice. Changes made while field is null are dropped.
     */
    fun setValueListener(listener: (EmailField, CharSequence?) -> Unit) {
        (binding.editText as TextInputEditText).doAfterTextChanged { text ->
            field?.let { listener(it, text?.toString()) }
        }
    }

    /**
     * Replaces the switch's previous listener; isChecked true means visible. The listener also
     * fires when valueIsHiddenByUser flips the switch from code.
     */
    fun setValueVisibilityListener(listener: (EmailField, Boolean) -> Unit) {
        (binding.visibilitySwitch as MaterialSwitch).setOnCheckedChangeListener { _, isChecked ->
            field?.let { listener(it, isChecked) }
        }
    }

    /**
     * Returns true for an empty or well-formed address and sets or clears the layout error to
     * match. Whether the field is required is not considered here.
     */
    override fun validate(): Boolean {
        val editText = binding.editText as TextInputEditText
        val layout = binding.layout as TextInputLayout
        val isEmpty = editText.text.isNullOrEmpty()
        val string = context.getString(R.string.errorEmailIsNotValid)

        // An empty address is accepted, a filled one has to look like an e-mail address
        if (!isEmpty) {
            val text = editText.text
            if (text == null || !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                layout.error = string
                return false
            }
        }

        layout.error = null
        return true
    }
}
