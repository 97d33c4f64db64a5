package com.syrefen.app;

/**
 * The app's settings as the background receivers read them (AppSettings).
 */
public interface AppMarkerB {

    /** The settings now. */
    AppConfig get();
}
