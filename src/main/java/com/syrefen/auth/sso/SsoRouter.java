/*
 * Empty interface for SSO routing; it declares no methods.
 */
package com.syrefen.auth.sso;

public interface SsoRouter {
}
