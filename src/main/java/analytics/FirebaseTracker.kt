/*
 * Sends tracker calls to Firebase Analytics: events go through logEvent, and user state and
 * settings go to the user id and user properties. Both screen opens and screen closes log
 * screen_view, the close with the name "(No Screen)". A companion flag shared by all instances
 * makes the conf_id reset happen once per process.
 */
package analytics

import android.app.Application
import android.os.Bundle
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicBoolean

internal class FirebaseTracker(application: Application) : AnalyticsTracker {

    /**
     * The first instance in the process resets conf_id to "-1", the same value setEventId uses for null.
     */
    private val analytics = FirebaseAnalytics.getInstance(application).apply {
        if (confIdReset.compareAndSet(false, true)) {
            setUserProperty("conf_id", "-1")
        }
    }

    override fun setUserId(userId: String?) {
        analytics.setUserId(userId)
        // authorized_user is "yes" for any non-null id, an empty one included.
        analytics.setUserProperty("authorized_user", if (userId == null) "no" else "yes")
    }

    override fun onScreenOpened(bundle: Bundle?, screenName: String) {
        (bundle ?: Bundle()).apply {
            // A null bundle is replaced by a new one, but a non-null bundle is written into, so
            // the caller's bundle keeps screen_name afterwards.
            putString("screen_name", screenName)
            track(this, "screen_view")
        }
    }

    override fun setEventName(eventName: String?) {
        analytics.setUserProperty("conf_name", eventName ?: "(No Event)")
    }

    override fun setLanguage(language: String) {
        analytics.setUserProperty("language", language)
    }

    override fun setServerName() {
        analytics.setUserProperty("server_name", "PROD_RU")
    }

    /**
     * The installation id is dropped here.
     */
    override fun setInstallationId(installationId: String?) {
    }

    override fun setIsTestEvent(isTestEvent: Boolean?) {
        // A null value leaves the earlier is_test_event property in place.
        if (isTestEvent != null) {
            analytics.setUserProperty("is_test_event", isTestEvent.toString())
        }
    }

    override fun setStreamId(streamId: Long?) {
        // A null stream id is stored as "-1".
        analytics.setUserProperty("stream_id", (streamId ?: -1L).toString())
    }

    override fun track(data: Bundle?, name: String) {
        analytics.logEvent(name, data)
    }

    override fun setEventId(eventId: Long?) {
        analytics.setUserProperty("conf_id", (eventId ?: -1L).toString())
    }

    override fun setAppName(appName: String?) {
        // A null appName is passed straight to Firebase, which removes the property.
        analytics.setUserProperty("app_name", appName)
    }

    override fun onScreenClosed() {
        track(a0_2.a("screen_name" to "(No Screen)"), "screen_view")
    }

    override fun setAppId() {
        analytics.setUserProperty("app_id", 47L.toString())
    }

    private companion object {
        val confIdReset = AtomicBoolean(false)
    }

}
