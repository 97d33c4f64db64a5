/*
 * Shows one generic profile field as a labelled text input, whose setup is applied per model in
 * bind. bind sets the input type, hint and helper text. It then chooses between a normal input
 * with a clear-text icon and a click-only, underlined value with an edit icon that hands taps to
 * onClick. Text changes run validate and then forward the text to onChange. Validation only checks
 * that required fields are not left empty.
 */
package app.profile.fields

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.widget.doAfterTextChanged
import androidx.room.H_2
import com.syrefen.profile.R
import com.syrefen.profile.ui.edit.ProfileEditField
import com.syrefen.widget.TextInputLayout
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.textfield.TextInputEditText
import databinding.TextFieldBinding

internal class TextFieldView(context: Context) : FrameLayout(context, null, 0),
    FieldView<ProfileEditField> {

    internal val binding: TextFieldBinding
    /**
     * Held outside bind so it can be suspended: bind clears it first and sets it again last.
     */
    var onChange: ((CharSequence?) -> Unit)? = null
    override var field: ProfileEditField? = null
    fun bind(
        profileField: ProfileEditField,
        value: CharSequence?,
        onChange: (CharSequence?) -> Unit,
        onBound: (TextFieldView) -> Unit,
        onClick: (() -> Unit)?
    ) {
        // Cleared so that the setText calls below do not report the bound value as a user change.
        this.onChange = null
        binding.run {
            editText.id = profileField.id.hashCode()
            editText.inputType = profileField.inputType
            // Tap mode applies when there is a click handler and the field is editable. The input
            // is made non-focusable and not long-clickable, so taps run onClick instead of opening
            // the keyboard.
            if (onClick != null && profileField.isEditable) {
                editText.isFocusable = !profileField.isEditable
                editText.setOnClickListener {
                    onClick()
                }
                editText.isLongClickable = !profileField.isEditable
                editText.setText(buildSpannedString {
                    // The value is wrapped in an UnderlineSpan before it is set as the text.
                    inSpans(UnderlineSpan()) { append(value) }
                })
                layout.endIconMode = com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
                layout.setEndIconDrawable(R.drawable.ic_edit)
                layout.isEndIconVisible = true
            } else {
                editText.isEnabled = !profileField.isEditable
                editText.setText(value)
                // Without a click handler, the input gets the clear-text end icon.
                layout.endIconMode = com.google.android.material.textfield.TextInputLayout.END_ICON_CLEAR_TEXT
            }

            layout.hint = profileField.title
            layout.helperText = profileField.hint
            // setAutofillHints exists only from API 26 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                editText.setAutofillHints(profileField.value)
            }
        }
        // onBound sees the view fully configured, but before field and onChange are set, so any
        // text changes it makes are not forwarded.
        onBound(this)
        field = profileField
        this.onChange = onChange
    }

    init {
        // Inflates the layout and looks up its required child views
        LayoutInflater.from(context).inflate(2131558547, this)
        val layout = a5_2.a(2131365525, this) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365525))
        val editText = a5_2.a(2131365526, this) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365526))
        binding = TextFieldBinding(this, layout, editText)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPaddingRelative(
            H_2.e(1, 12f).toInt(),
            H_2.e(1, 6f).toInt(),
            H_2.e(1, 12f).toInt(),
            H_2.e(1, 6f).toInt()
        )

        // Validation runs before onChange, so listeners see the error state for the current text.
        editText.doAfterTextChanged { validate(); onChange?.invoke(it) }

        layout.editTextFocusListener = View.OnFocusChangeListener { _, hasFocus -> if (!hasFocus) validate() }
    }

    /**
     * Drops any error, so a reattached view starts without an old message.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.layout.error = null
    }

    /**
     * Only required fields are checked: empty text shows the model's error and filled text clears
     * it, and the result is true exactly when no error is shown. Fields that are not required
     * leave the error as it was and pass.
     */
    override fun validate(): Boolean {
        field?.let {
            if (it.required) {
                binding.run {
                    val empty = editText.text.isNullOrEmpty()
                    val error = if (empty) field?.error else null
                    layout.error = error
                    return error == null
                }
            }
        }
        return true
    }
}
