package com.syrefen.auth.common.logininput

import com.syrefen.R
import com.syrefen.country.ui.CountrySelectorKey
import com.syrefen.createMainScope
import flow.a_2
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import screenmode.CountrySelectorMode as CountrySelectionArgs

/**
 * The login form: a phone number, or an e-mail (or login, when [LoginInputParams.emailOrLoginInput]
 * allows it); the switch button changes between the two, the next button hands the entered
 * login and its type to [LoginInputParams.nextButton].
 */
internal class LoginInputPresenter(
    val flowContext: o_2,
    val params: LoginInputParams,
    val model: LoginInputModel,
) : LoginInputPresenterContract {

    var view: LoginInputView? = null

    val scope = createMainScope()

    private val emailType =
        if (params.emailOrLoginInput.isLoginAllowed) LoginInput.InputType.LOGIN else LoginInput.InputType.EMAIL

    val inputType = MutableStateFlow(emailType)

    fun onInputTypeChanged(type: LoginInput.InputType) {
        view?.apply {
            setPhoneInputVisible(type == LoginInput.InputType.PHONE)
            setEmailInputVisible(type != LoginInput.InputType.PHONE)
            setEmailInputHint(if (type == LoginInput.InputType.LOGIN) R.string.auth_login_input_login_hint else R.string.auth_login_input_email_hint)
            setSwitchButtonTitle(if (type == LoginInput.InputType.PHONE) R.string.auth_login_input_use_email else R.string.auth_login_input_use_phone)
            setRegistrationButtonVisible(params.registerButton != null)
            updateNextButtonState()
            focusEmptyInput()
        }
        params.onInputTypeChanged(type)
    }

    fun onPhoneChanged(phone: String) {
        model.phone.value = phone
        view?.updateNextButtonState()
    }

    fun onEmailOrLoginChanged(text: CharSequence) {
        model.emailOrLogin.value = text.toString()
        view?.updateNextButtonState()
    }

    override fun onSwitchButtonClick() {
        inputType.value = if (inputType.value == LoginInput.InputType.PHONE) emailType else LoginInput.InputType.PHONE
    }

    // The country chosen there is written to the country code this screen shares with it.
    override fun onCountrySelectClick() {
        val args = CountrySelectionArgs()
        a_2.c(flowContext).e(CountrySelectorKey(args))
    }

    override fun onNextButtonClick() {
        val type = inputType.value
        val login = when (type) {
            LoginInput.InputType.PHONE -> model.phone.value
            else -> model.emailOrLogin.value
        }
        if (!login.isNullOrEmpty()) {
            view?.disableInputs()
            params.nextButton.listener(login, type)
        }
    }

    override fun onRegistrationButtonClick() {
        params.registerButton?.buttonClickListener?.invoke()
    }
}

/** An autofilled phone number goes into the phone input (with its country prefix, as typed). */
internal suspend fun phoneAutofillRequested(text: CharSequence, presenter: LoginInputPresenter) {
    withContext(Dispatchers.Main) {
        presenter.inputType.value = LoginInput.InputType.PHONE
        presenter.view?.setPhoneNumber(text.toString())
    }
}
