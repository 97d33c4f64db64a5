/*
 * Empty interface for social sign-in routing; it declares no methods.
 */
package com.syrefen.auth.selectmethod.social;

public interface SocialAuthRouter {
}
