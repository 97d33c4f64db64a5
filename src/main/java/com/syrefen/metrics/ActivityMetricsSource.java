package com.syrefen.metrics;

/**
 * The user activity report, as AppStateListener starts it when the app comes to the foreground.
 */
public interface ActivityMetricsSource {
    void start();
}
