/*
 * Holds the login form's inputs and buttons; registerButton is optional and onInputTypeChanged
 * does nothing by default.
 */
package com.syrefen.auth.common.logininput

internal data class LoginInputParams(
    val phoneInput: PhoneInput,
    val emailOrLoginInput: EmailOrLoginInput,
    val nextButton: NextButton,
    val registerButton: RegisterButton? = null,
    val onInputTypeChanged: (LoginInput.InputType) -> Unit = { _ -> },
)
