/*
 * Declares a single callback, onSsoFinished, which takes and returns nothing.
 */
package com.syrefen.auth.sso;

public interface SsoListener {
    void onSsoFinished();
}
