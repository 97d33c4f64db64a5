/*
 * Writes each tracker call to Logger under the "Analytics" tag instead of sending it anywhere,
 * with the arguments in the message, and keeps no state. The fixed server name and app id that
 * FirebaseTracker sets are written here as literal text, so changing them there leaves these
 * messages unchanged.
 */
package analytics

import android.os.Bundle
import logging.Logger

internal class LogTracker2 : AnalyticsTracker {

    override fun setUserId(userId: String?) {
        Logger.log("Analytics", "setUserId($userId)")
    }

    /**
     * The bundle is printed with its toString and is not changed, unlike in FirebaseTracker.
     */
    override fun onScreenOpened(bundle: Bundle?, screenName: String) {
        Logger.log("Analytics", "onScreenOpened($screenName, $bundle)")
    }

    override fun setEventName(eventName: String?) {
        Logger.log("Analytics", "setEventName($eventName)")
    }

    override fun setLanguage(language: String) {
        Logger.log("Analytics", "setLanguage($language)")
    }

    override fun setServerName() {
        Logger.log("Analytics", "setServerName(PROD_RU)")
    }

    override fun setInstallationId(installationId: String?) {
        Logger.log("Analytics", "setInstallationId($installationId)")
    }

    override fun setIsTestEvent(isTestEvent: Boolean?) {
        Logger.log("Analytics", "setIsTestEvent($isTestEvent)")
    }

    override fun setStreamId(streamId: Long?) {
        Logger.log("Analytics", "setStreamId($streamId)")
    }

    override fun track(data: Bundle?, name: String) {
        Logger.log("Analytics", "track($name, $data)")
    }

    override fun setEventId(eventId: Long?) {
        Logger.log("Analytics", "setEventId($eventId)")
    }

    override fun setAppName(appName: String?) {
        Logger.log("Analytics", "setAppName($appName)")
    }

    override fun onScreenClosed() {
        Logger.log("Analytics", "onScreenClosed()")
    }

    override fun setAppId() {
        Logger.log("Analytics", "setAppId(47)")
    }


}
