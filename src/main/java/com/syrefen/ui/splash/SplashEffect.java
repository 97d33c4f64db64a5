package com.syrefen.ui.splash;

/**
 * Empty marker interface that declares no members to implement.
 */
public abstract interface SplashEffect {

    /** The context the splash is shown in (a view's context). */
    android.content.Context getContext();
}
