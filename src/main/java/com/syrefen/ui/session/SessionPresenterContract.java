/*
 * Empty interface; SessionFlowHolder implements it, and it declares no methods.
 */
package com.syrefen.ui.session;

public interface SessionPresenterContract {
}
