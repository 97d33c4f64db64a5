/*
 * A custom ConstraintLayout inflates the login form, lets the presenter drive it through the
 * LoginInputContract setters, and forwards clicks to the presenter. On attach it registers itself
 * as the presenter's view and loads the country code into the phone prefix. It also starts
 * collectors in the presenter's scope that feed the input type and the phone and email/login text
 * to the presenter. On detach it clears the view reference and cancels those collectors. The
 * presenter must be set before attach and must be a LoginInputPresenter, because attach, detach
 * and updateNextButtonState all cast to it.
 */
package com.syrefen.auth.common.logininput

import android.content.Context
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.B_2
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.room.H_2
import countrycode.CountryCode
import com.syrefen.auth.common.LoginInputBinding
import com.syrefen.auth.common.ShowKeyboardRunnable
import com.syrefen.auth.common.PhoneNumberValidator.isValidPhone
import android.telephony.PhoneNumberFormattingTextWatcher
import com.syrefen.view.setButtonIcon
import com.syrefen.view.setLoading
import com.syrefen.view.textChanges
import com.syrefen.widget.TextInputLayout
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class LoginInputView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0, 0), LoginInputContract {

    /**
     * All eight form views, looked up once in init; the phone-related three are also wrapped by
     * loginInputBinding, so both bindings refer to the same widgets.
     */
    private val binding: Binding
    private val loginInputBinding: LoginInputBinding
    /**
     * Reading this before setPresenter or a direct assignment throws
     * UninitializedPropertyAccessException, so attach must come after it is set.
     */
    internal lateinit var presenter: LoginInputPresenterContract

    /** The views of layout view_auth_login_input. */
    private class Binding(
        val emailEditText: TextInputEditText,
        val emailInputLayout: TextInputLayout,
        val nextButton: MaterialButton,
        val phoneCountryView: TextView,
        val phoneEditText: com.syrefen.widget.TextInputEditText,
        val phoneInputLayout: TextInputLayout,
        val registerButton: MaterialButton,
        val switchTypeButton: MaterialButton,
    )

    /**
     * Replaces the phone text and, when the resulting text is a Spannable, moves the cursor to its
     * end so further typing appends.
     */
    override fun setPhoneNumber(phone: String?) {
        with(loginInputBinding.inputField) {
            setText(phone)
            val text = text
            if (text is Spannable) {
                Selection.setSelection(text, text.length)
            }
        }
    }

    /**
     * Acts only when the visibility actually changes, so repeated calls do not re-focus the field
     * or re-request the keyboard; the prefix view always follows the field's visibility.
     */
    override fun setPhoneInputVisible(visible: Boolean) {
        val dimen = loginInputBinding
        if (dimen.inputLayout.isVisible != visible) {
            dimen.inputLayout.isVisible = visible
            dimen.prefixView.isVisible = visible
            if (visible) {
                dimen.inputField.apply {
                    // Move the cursor to the end of the entered number
                    text?.let { setSelection(it.length) }
                    B_2.a(this, ShowKeyboardRunnable(this, this, 1))
                }
            }
        }
    }

    /**
     * Shows the country's flag, using a fixed fallback drawable when flagResId is null, and the
     * formatted calling code, or clears the text and padding when there is no calling code. It
     * then swaps the formatting watcher: for example, a region code of "DE" installs a
     * PhoneNumberFormattingTextWatcher for that region, while a null or empty region leaves the
     * field with no formatter.
     */
    override fun setCountryCode(countryCode: CountryCode) {
        with(loginInputBinding) {
            val flag = countryCode.flagResId ?: 2131231589
            prefixView.setCompoundDrawablesWithIntrinsicBounds(flag, 0, 0, 0)
            val callingCode = countryCode.callingCode
            if (callingCode != null) {
                prefixView.text = prefixView.context.getString(2131951916, callingCode)
                prefixView.compoundDrawablePadding = H_2.e(1, 12).toInt()
            } else {
                prefixView.text = null
                prefixView.compoundDrawablePadding = 0
            }
            // The previous watcher is removed before any new one is added, so at most one
            // formatter rewrites the text at a time.
            inputField.removeTextChangedListener(formattingWatcher)

            val phoneNumberPattern = countryCode.regionCode
            if (!phoneNumberPattern.isNullOrEmpty()) {
                val newWatcher = PhoneNumberFormattingTextWatcher(phoneNumberPattern)
                formattingWatcher = newWatcher
                inputField.addTextChangedListener(newWatcher)
            }
        }
    }

    override fun setEmailInputHint(hint: Int) {
        binding.emailInputLayout.setHint(hint)
    }

    override fun setPhoneInputHint(hint: Int) {
        binding.phoneInputLayout.setHint(hint)
    }

    override fun setEmailInputVisible(visible: Boolean) {
        with(binding.emailInputLayout) {
            // isInvisible equal to visible means the current state differs from the request:
            // visible=true while the layout is INVISIBLE triggers the change. Hiding uses
            // INVISIBLE, not GONE, so the layout keeps its space.
            if (isInvisible == visible) {
                this.isInvisible = !visible
                if (visible) {
                    B_2.a(this, ShowImeRunnable(this, this))
                }
            }
        }
    }

    override fun setRegistrationButtonVisible(visible: Boolean) {
        binding.registerButton.isVisible = visible
    }

    override fun setRegisterButtonTitle(@StringRes title: Int) {
        binding.registerButton.setText(title)
    }

    override fun setSwitchButtonVisible(visible: Boolean) {
        binding.switchTypeButton.isVisible = visible
    }

    override fun setSwitchButtonTitle(@StringRes title: Int) {
        binding.switchTypeButton.setText(title)
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        binding.nextButton.isEnabled = enabled
    }

    /**
     * Inflates the layout into this view and then resolves every child. Any missing ID throws
     * here, so a broken layout fails at construction rather than on first use.
     */
    init {
        LayoutInflater.from(context).inflate(2131558473, this)
        val emailEditText = requireChild<TextInputEditText>(2131363323)
        val emailInputLayout = requireChild<TextInputLayout>(2131363324)
        val nextButton = requireChild<MaterialButton>(2131364708)
        val phoneCountryView = requireChild<TextView>(2131365522)
        val phoneEditText = requireChild<com.syrefen.widget.TextInputEditText>(2131365524)
        val phoneInputLayout = requireChild<TextInputLayout>(2131365525)
        val registerButton = requireChild<MaterialButton>(2131365744)
        val switchTypeButton = requireChild<MaterialButton>(2131366241)
        binding = Binding(
            emailEditText,
            emailInputLayout,
            nextButton,
            phoneCountryView,
            phoneEditText,
            phoneInputLayout,
            registerButton,
            switchTypeButton,
        )
        // The phone wrapper gets the same country, field and layout views as binding, plus an
        // autofill listener bound to this view.
        loginInputBinding = LoginInputBinding(phoneCountryView, phoneEditText, phoneInputLayout, PhoneAutofillListener(this))
        phoneCountryView.setOnClickListener(::onCountrySelectClick)
        nextButton.setOnClickListener(::onNextClick)
        switchTypeButton.setOnClickListener(::onSwitchClick)
        registerButton.setOnClickListener(::onRegisterClick)
        // Gives the email/login field an email-address keyboard, even when plain logins are
        // allowed.
        emailEditText.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    // Looks up a child of the inflated layout, failing if it is missing
    private fun <T : View> requireChild(id: Int): T {
        // The cast is unchecked because T is erased, so a view of the wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        @Suppress("UNCHECKED_CAST")
        val view = a5_2.a(id, this) as T?
        return view ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }

    /**
     * Each click handler ignores the clicked view and only forwards the event to the presenter.
     */
    private fun onSwitchClick(view: View?) {
        presenter.onSwitchButtonClick()
    }

    private fun onCountrySelectClick(view: View?) {
        presenter.onCountrySelectClick()
    }

    private fun onNextClick(view: View?) {
        presenter.onNextButtonClick()
    }

    private fun onRegisterClick(view: View?) {
        presenter.onRegistrationButtonClick()
    }

    /**
     * Skipped in layout preview mode, where no presenter exists. The country code is loaded
     * asynchronously, so the prefix stays empty until getCountryCode completes. The register title
     * is set only when params include a register button.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            val loginPresenter = presenter as LoginInputPresenter
            loginPresenter.view = this
            val scope = loginPresenter.scope
            scope.launch {
                setCountryCode(loginPresenter.model.getCountryCode())
            }
            setPhoneInputHint(2131951748)
            if (loginPresenter.params.registerButton != null) {
                setRegisterButtonTitle(2131951737)
            }
            // Each flow{} block collects its source through filter collectors that wrap the
            // block's own collector. Filtered values are re-emitted downstream and handled in the
            // presenter's scope until detach.
            loginPresenter.inputType
                .onEach { loginPresenter.onInputTypeChanged(it) }
                .launchIn(scope)
            // Phone edits reach the presenter only while the input type is PHONE, with the
            // formatting's spaces and dashes stripped.
            flow<String> { loginInputBinding.observeValues().collect(PhoneInputFilter(WhitespaceStripper(this), loginPresenter)) }
                .onEach { loginPresenter.onPhoneChanged(it) }
                .launchIn(scope)
            // Email or login edits reach the presenter trimmed, and only while the input type is
            // LOGIN (the form the app builds allows a login), so typing in the hidden field cannot
            // change the model.
            flow<CharSequence> { binding.emailEditText.textChanges().collect(TextTrimmer(LoginTypeFilter(this, loginPresenter))) }
                .onEach { loginPresenter.onEmailOrLoginChanged(it) }
                .launchIn(scope)
        }
    }

    /**
     * Setting view to null stops the presenter from pushing updates to a detached view.
     * cancelChildren cancels the collectors and the country lookup but leaves the scope usable, so
     * a later attach can launch again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.emailInputLayout.clearFocus()
        binding.emailEditText.clearFocus()
        if (!isInEditMode) {
            val loginPresenter = presenter as LoginInputPresenter
            loginPresenter.view = null
            loginPresenter.scope.coroutineContext.cancelChildren()
        }
    }

    /**
     * Re-enables the controls that disableInputs turned off, then decides validity from the
     * current input type. PHONE uses isValidPhone. Otherwise the value must be non-empty, and when
     * logins are not allowed it must also match Patterns.EMAIL_ADDRESS. For example, "user" passes
     * when logins are allowed but fails the email pattern otherwise. The result goes to
     * setButtonIcon, not to setNextButtonEnabled.
     */
    @MainThread
    fun updateNextButtonState() {
        with(binding) {
            phoneCountryView.isEnabled = true
            phoneInputLayout.isEnabled = true
            emailInputLayout.isEnabled = true
            switchTypeButton.isEnabled = true
            val loginPresenter = presenter as LoginInputPresenter
            val model = loginPresenter.model
            val isInputValid = when (loginPresenter.inputType.value) {
                LoginInput.InputType.PHONE -> isValidPhone(model.phone.value)
                else -> {
                    val input = model.emailOrLogin.value
                    if (loginPresenter.params.emailOrLoginInput.isLoginAllowed) {
                        !input.isNullOrEmpty()
                    } else {
                        !input.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(input).matches()
                    }
                }
            }

            nextButton.setButtonIcon(enabled = isInputValid)
        }
    }

    /**
     * The phone field wins when both layouts are visible; with neither visible nothing is focused.
     * An INVISIBLE email layout counts as not visible.
     */
    fun focusEmptyInput() {
        with(binding) {
            when {
                phoneInputLayout.isVisible -> {
                    B_2.a(phoneEditText, ShowKeyboardRunnable(phoneEditText, phoneEditText, 3))
                }
                emailInputLayout.isVisible -> {
                    B_2.a(emailEditText, FocusAndShowImeRunnable(emailEditText, emailEditText, 1))
                }
                else -> Unit
            }
        }
    }

    /**
     * Must be called before the view is attached.
     */
    fun setPresenter(presenter: LoginInputPresenterContract) {
        this.presenter = presenter
    }

    /**
     * Locks the country selector, both inputs and the switch button and puts the next button into
     * its loading state; the register button is left untouched. updateNextButtonState undoes the
     * locking.
     */
    fun disableInputs() {
        with(binding) {
            phoneCountryView.isEnabled = false
            phoneInputLayout.isEnabled = false
            emailInputLayout.isEnabled = false
            switchTypeButton.isEnabled = false
            nextButton.setLoading()
        }
    }

    /**
     * Affects only the country selector, independent of the other inputs.
     */
    fun setCountrySelectViewEnabled(enabled: Boolean) {
        binding.phoneCountryView.isEnabled = enabled
    }
}
