/*
 * Splits the login form into two interfaces. The first has the setters that the presenter calls on
 * its view. The second has the click events that the view reports, which LoginInputPresenter
 * handles.
 */
package com.syrefen.auth.common.logininput

import androidx.annotation.StringRes
import countrycode.CountryCode

/** What the login form's presenter shows on its view. */
interface LoginInputContract {
    fun setPhoneNumber(phone: String?)
    fun setPhoneInputVisible(visible: Boolean)
    fun setCountryCode(countryCode: CountryCode)
    /**
     * Hints and titles are string resource ids.
     */
    fun setEmailInputHint(@StringRes hint: Int)
    fun setPhoneInputHint(@StringRes hint: Int)
    fun setEmailInputVisible(visible: Boolean)
    fun setRegistrationButtonVisible(visible: Boolean)
    fun setRegisterButtonTitle(@StringRes title: Int)
    fun setSwitchButtonVisible(visible: Boolean)
    fun setSwitchButtonTitle(@StringRes title: Int)
    fun setNextButtonEnabled(enabled: Boolean)
}

/** What the login form's view tells its presenter. */
interface LoginInputPresenterContract {
    /**
     * LoginInputPresenter flips between the phone input and the e-mail or login input here.
     */
    fun onSwitchButtonClick()
    fun onCountrySelectClick()
    /**
     * The presenter ignores this call while the current input is null or empty.
     */
    fun onNextButtonClick()
    fun onRegistrationButtonClick()
}
