/*
 * Reports screen views, custom events and user-profile attributes to AppMetrica as the
 * AnalyticsTracker implementation. Event extras are flattened from a Bundle by bundleToMap. Each
 * profile setter builds a one-attribute UserProfile, mostly through reportProfileString or
 * reportProfileNumber, and sends it at once, so no state is kept between calls.
 */
package analytics

import android.os.Bundle
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.profile.Attribute
import io.appmetrica.analytics.profile.UserProfile

class AppMetricaReporter : AnalyticsTracker {
    companion object {
        @JvmStatic
        fun bundleToMap(extras: Bundle?): Map<String, Any>? {
            if (extras == null) return null
            val ret = mutableMapOf<String, Any>()
            extras.keySet().forEach { key ->
                extras.get(key)?.let { value ->
                    ret[key] = value
                }
            }
            return ret
        }

        @JvmStatic
        fun reportProfileNumber(value: Long?, name: String) {
            // The value is unwrapped with !!, so a null Long throws NullPointerException; the
            // callers in this class pass 47 or an id defaulted to -1.
            AppMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.customNumber(name).withValue(value!!.toDouble()))
                    .build()
            )
        }

        @JvmStatic
        fun reportProfileString(name: String, value: String?) {
            // A null value is sent as an empty string rather than skipped.
            AppMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.customString(name).withValue(value.orEmpty()))
                    .build()
            )
        }
    }

    override fun onScreenOpened(extras: Bundle?, screenName: String) {
        // Extras are nested under the screen name as one key: screen "home" gives {home: {...}},
        // with an empty inner map when extras are null.
        AppMetrica.reportEvent("screen_view", mapOf(screenName to (bundleToMap(extras) ?: mapOf<String, Any>())))
    }

    override fun onScreenClosed() {
    }

    override fun setLanguage(language: String) {
        reportProfileString("language", language)
    }

    override fun setServerName() {
        reportProfileString("server_name", "PROD_RU")
    }

    override fun setAppId() {
        reportProfileNumber(47, "app_id")
    }

    override fun setAppName(name: String?) {
        reportProfileString("app_name", name)
    }

    override fun setEventName(name: String?) {
        val name = name ?: "(No Event)"
        reportProfileString("conf_name", name)
    }

    override fun setInstallationId(id: String?) {
        reportProfileString("installation_id", id)
    }

    override fun setIsTestEvent(value: Boolean?) {
        // A null value sends nothing.
        value?.let {
            AppMetrica.reportUserProfile(
                UserProfile.newBuilder()
                    .apply(Attribute.customBoolean("is_test_event").withValue(it))
                    .build()
            )
        }
    }

    override fun setEventId(id: Long?) {
        // A missing id is reported as -1, so the attribute is always sent.
        reportProfileNumber(id ?: -1, "conf_id")
    }

    override fun setStreamId(id: Long?) {
        reportProfileNumber(id ?: -1, "stream_id")
    }

    override fun track(extras: Bundle?, eventName: String) {
        // Unlike onScreenOpened, null extras pass through here as a null map.
        AppMetrica.reportEvent(eventName, bundleToMap(extras))
    }

    override fun setUserId(id: String?) {
        AppMetrica.setUserProfileID(id)
        AppMetrica.reportUserProfile(
            UserProfile.newBuilder()
                .apply(Attribute.customBoolean("authorized_user").withValue(id != null))
                .build()
        )
    }
}
