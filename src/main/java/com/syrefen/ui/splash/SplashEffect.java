package com.syrefen.ui.splash;

/**
 * Empty marker interface that declares no members to implement.
 */
public abstract interface SplashEffect {
}
