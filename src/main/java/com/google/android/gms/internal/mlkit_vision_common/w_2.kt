package com.google.android.gms.internal.mlkit_vision_common

/**
 * Shrunk name of the ids of the app's local (alarm) notifications: the same subject always gets
 * the same id, so a repeated alarm replaces its earlier notification.
 */
object w_2 {

    /** The id of the reminder of session [sessionId]. */
    @JvmStatic
    fun a(sessionId: Long): String = "local.session.$sessionId"

    /** The id of the reminder to set the meeting times of [profileId] in event [eventId]. */
    @JvmStatic
    fun a(eventId: Long, profileId: Long): String = "local.meetings-time.$eventId.$profileId"
}
