/*
 * Empty marker type, implemented by CurrentEvent, declaring no methods.
 */
package com.syrefen.ui.splash;

public abstract interface SplashEvent {
}
