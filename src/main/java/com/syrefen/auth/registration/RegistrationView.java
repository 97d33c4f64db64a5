/*
 * Empty interface implemented by RegistrationPresenter; it declares no methods.
 */
package com.syrefen.auth.registration;

public interface RegistrationView {
}
