package com.syrefen.zoom

import androidx.core.content.edit
import com.syrefen.app.Preferences

/**
 * Koin registers the use case under this name (zoomModule); it is the same class.
 */
typealias ZoomUser = GetZoomUserUseCase

/**
 * The name the user joins Zoom meetings with: the one last given in the registration dialog, kept
 * in the preferences together with the e-mail.
 */
class GetZoomUserUseCase(private val preferences: Preferences, leaveHandler: MeetingLeaveHandler) {

    init {
        leaveHandler.onRegistered = ::save
    }

    /** Null until the user has registered once. */
    operator fun invoke(): String? = preferences.sharedPreferences.getString("zoom.name", null)

    fun save(name: String, email: String) {
        preferences.sharedPreferences.edit {
            putString("zoom.name", name)
            putString("zoom.email", email)
        }
    }
}
