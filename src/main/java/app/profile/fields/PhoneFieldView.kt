/*
 * Edits one phone number as a country selector plus a number field, with a switch for hiding the
 * number and live validation. The phone property keeps the selected country while the digits live
 * in the text field. Reading phone combines the two; writing it updates the country label and
 * flag, swaps the formatting watcher for the new country and replaces the text. Assigning field
 * applies the model's labels, read-only state and hide options. validate runs on every text change
 * and on focus loss, and checks the number with libphonenumber when the country has a prefix.
 */
package app.profile.fields

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.room.H_2
import com.syrefen.profile.R
import com.syrefen.profile.ui.edit.PhoneCountry
import com.syrefen.profile.ui.edit.PhoneFieldModel
import com.syrefen.profile.ui.edit.PhoneNumber
import android.telephony.PhoneNumberFormattingTextWatcher as PhoneNumberFormattingWatcher
import android.view.View
import com.syrefen.widget.TextInputEditText
import com.syrefen.widget.TextInputLayout
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.squareup.picasso.y_2

internal class PhoneFieldView(context: Context) : ConstraintLayout(context, null, 0), FieldView<PhoneFieldModel> {

    companion object {
        /**
         * Starts with no country. Its prefix is empty, so no formatting watcher is added and
         * validation only asks for a non-empty number.
         */
        val EMPTY_PHONE =
            PhoneNumber(PhoneCountry("", null, R.drawable.ic_language), "")
    }

    private val binding: y_2
    private var phoneWatcher: PhoneNumberFormattingWatcher? = null

    /**
     * Both this flag and the model's required flag must be true for an empty number to count as an
     * error. Turning the flag on validates at once unless the number field has focus, so no error
     * appears while the user is typing.
     */
    var required = false
        set(value) {
            field = value
            if (value && !(binding.y as TextInputEditText).hasFocus()) validate()
        }

    var phone: PhoneNumber = EMPTY_PHONE
        get() {
            val text = (binding.y as TextInputEditText).text?.toString()
            // Keeps only digits and dots of the entered number
            val number = Regex("[^\\d.]").replace((text ?: "").trim(), "")
            // The country comes from the last assigned value and the number from the text. For
            // example, "+49 (30) 123-45" becomes "493012345", with the plus sign dropped as well.
            return field.copy(number = number)
        }
        set(value) {
            field = value

            val countryView = binding.w as AppCompatTextView
            // Shows the country's flag at the start of the label.
            countryView.setCompoundDrawablesWithIntrinsicBounds(value.country.flag, 0, 0, 0)
            val dialCode = value.country.dialCode
            // Without a dial code the label has no text and no gap next to the flag.
            if (dialCode != null) {
                countryView.text = context.getString(R.string.phone_country_view_code, dialCode)
                countryView.compoundDrawablePadding = H_2.e(1, 12f).toInt()
            } else {
                countryView.text = null
                countryView.compoundDrawablePadding = 0
            }

            val editText = binding.y as TextInputEditText
            // The old watcher is always removed, so formatting for a previous country stops. A new
            // one is added only for a non-empty prefix, which is passed where the platform
            // formatter takes a country code.
            editText.removeTextChangedListener(phoneWatcher)
            if (value.country.prefix.isNotEmpty()) {
                phoneWatcher = PhoneNumberFormattingWatcher(value.country.prefix).also {
                    editText.addTextChangedListener(it)
                }
            }

            // Clearing first means a PhoneNumber with an empty number leaves the field blank. Each
            // of these text changes runs validate and any phone-changed listener.
            editText.text = null
            if (value.number.isNotEmpty()) {
                editText.setText(value.number)
                // Puts the cursor after the inserted number.
                editText.setSelection(editText.text?.length ?: 0)
            }
        }

    /**
     * The switch is on when the number is visible.
     */
    var valueIsHiddenByUser: Boolean
        get() = !(binding.z as MaterialSwitch).isChecked
        set(value) { (binding.z as MaterialSwitch).isChecked = !value }

    init {
        // Inflates the layout and looks up its required child views
        LayoutInflater.from(context).inflate(2131558548, this)
        val countryView = a5_2.a(2131365523, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365523))
        val layout = a5_2.a(2131365525, this) as TextInputLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365525))
        val editText = a5_2.a(2131365526, this) as TextInputEditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131365526))
        val visibilitySwitch = a5_2.a(2131367544, this) as MaterialSwitch?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131367544))
        binding = y_2(this, countryView, layout, editText, visibilitySwitch, 9)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        editText.doAfterTextChanged { validate() }
        layout.editTextFocusListener = View.OnFocusChangeListener { _, hasFocus -> if (!hasFocus) validate() }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Autofilled text is sent through the phone setter, which keeps the current country
            // and lets the watcher format the new text.
            editText.onAutofill = { _, value ->
                phone = phone.copy(number = value.textValue.toString())
                true
            }
        }
    }

    override var field: PhoneFieldModel? = null
        set(value) {
            field = value
            if (value == null) return

            // Unlike the e-mail view, the id derived from the model goes on this container rather
            // than on the text field.
            id = value.id.hashCode()

            val binding = this.binding
            (binding.x as TextInputLayout).hint = value.title
            (binding.x as TextInputLayout).helperText = value.hint
            (binding.y as TextInputEditText).isEnabled = !value.readOnly
            (binding.w as AppCompatTextView).isEnabled = !value.readOnly
            (binding.z as MaterialSwitch).isVisible = value.canBeHidden
            (binding.z as MaterialSwitch).text = value.canBeHiddenHint
                ?: context.getString(R.string.phoneVisibilityText)
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (binding.x as TextInputLayout).error = null
    }

    /**
     * The action receives the number as the getter builds it, stripped to digits and dots.
     */
    fun setOnCountryClickListener(action: (PhoneNumber) -> Unit) {
        (binding.w as AppCompatTextView).setOnClickListener { action(phone) }
    }

    /**
     * Passes the raw text, formatting included, and adds a watcher on each call. It also fires
     * when the phone setter replaces the text: once for clearing and once for the new number.
     */
    fun setOnPhoneChangedListener(action: (String) -> Unit) {
        (binding.y as TextInputEditText).doAfterTextChanged { action(it.toString()) }
    }

    /**
     * Replaces the switch listener; nothing is reported while field is null.
     */
    fun setValueVisibilityListener(listener: (PhoneFieldModel, Boolean) -> Unit) {
        (binding.z as MaterialSwitch).setOnCheckedChangeListener { _, isChecked ->
            field?.let { listener(it, isChecked) }
        }
    }

    /**
     * Sets or clears the layout error and returns whether the number is acceptable.
     */
    override fun validate(): Boolean {
        val required = field?.required == true && required
        val isEmpty = (binding.y as TextInputEditText).text.isNullOrEmpty()
        val string = context.getString(R.string.errorPhoneIsNotValid)
        val layout = binding.x as TextInputLayout

        // An empty field is an error only when both required flags hold; otherwise the error is
        // cleared.
        if (isEmpty) {
            if (required) {
                layout.error = string
                return false
            }
            layout.error = null
        } else {
            phone.run {
                // With a prefix, the stripped number is parsed using the prefix as the default
                // region. Anything libphonenumber cannot parse counts as invalid.
                val isValid = if (country.prefix.isNotEmpty()) {
                    try {
                        PhoneNumberUtil.getInstance().isValidNumber(PhoneNumberUtil.getInstance().parse(number, country.prefix))
                    } catch (e: NumberParseException) {
                        false
                    }
                } else {
                    // Without a prefix, any digit or dot is enough. Text such as "abc" is
                    // non-empty but strips to nothing, so it fails.
                    number.isNotEmpty()
                }

                if (!isValid) {
                    layout.error = string
                    return false
                }
                layout.error = null
            }
        }
        return true
    }
}
