/*
 * Empty interface implemented by WelcomePresenter; it declares no methods.
 */
package com.syrefen.auth.welcome;

public interface WelcomeView {
}
