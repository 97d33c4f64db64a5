package analytics

import android.os.Bundle

/**
 * One analytics back end (Firebase, AppMetrica, the log) that AnalyticsDispatcher and
 * AppAnalyticsService pass screens, events and user properties to.
 */
interface AnalyticsTracker {
    /** Prepares the back end before any other call; the ones here are ready once built. */
    fun initialize() {}
    /** The app's language, e.g. "en"; a back end that keeps no language ignores it. */
    fun setLanguage(language: String) {}
    fun setUserId(userId: String?)
    fun onScreenOpened(bundle: Bundle?, screenName: String)
    fun onScreenClosed()
    fun track(data: Bundle?, name: String)
    fun setEventName(eventName: String?)
    fun setEventId(eventId: Long?)
    fun setServerName()
    fun setAppId()
    fun setAppName(appName: String?)
    fun setInstallationId(installationId: String?)
    fun setIsTestEvent(isTestEvent: Boolean?)
    fun setStreamId(streamId: Long?)
}
