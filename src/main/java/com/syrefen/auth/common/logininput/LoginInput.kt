package com.syrefen.auth.common.logininput

import androidx.annotation.StringRes

/**
 * An input of the login form: the phone field or the e-mail/login field, with the messages shown
 * when it is left empty or invalid.
 */
sealed interface LoginInput {

    /** What the form is entered as: a phone number, an e-mail address or a login. */
    enum class InputType { PHONE, EMAIL, LOGIN }
}

internal data class PhoneInput(@StringRes val errorEmpty: Int) : LoginInput

internal data class EmailOrLoginInput(
    @StringRes val loginErrorEmpty: Int,
    @StringRes val loginErrorInvalid: Int,
    @StringRes val emailErrorEmpty: Int,
    @StringRes val emailErrorInvalid: Int,
    val isLoginAllowed: Boolean,
) : LoginInput

/** The form's next button: [listener] gets the entered login and its type. */
internal data class NextButton(val listener: (String, LoginInput.InputType) -> Unit, @StringRes val text: Int)

internal data class RegisterButton(val buttonClickListener: () -> Unit)
