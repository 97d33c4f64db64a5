/*
 * Deletes the profile on the server, then signs it out locally, and reports progress and errors
 * through the view model's state. A missing token throws before any state changes. Errors that
 * w3_2.d accepts from the server call still let the local sign-out run. Cancellation is rethrown,
 * and any other failure turns progress off and puts an alert text built from the error into the
 * state.
 */
package com.syrefen.profile.ui.delete

import android.content.Context
import com.syrefen.api.deleteProfile
import com.syrefen.auth.service.AuthBehaviourLogout
import com.syrefen.auth.service.AuthServiceContract
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException

internal suspend fun DeleteProfileViewModel.deleteProfile(context: Context) {
    // This throw is outside the try, so it reaches the caller as an exception rather than an
    // alert, and progress is never set.
    val token = eventsSync.getToken(profileId) ?: throw NoSuchElementException("API token is missing")

    // The confirmation dialog closes as soon as work starts.
    state = state.copy(progress = true, conformationAlert = false)

    try {
        try {
            api.deleteProfile(token)
        } catch (error: Throwable) {
            // Errors accepted by this check do not stop the local sign-out below.
            if (!w3_2.d(error)) {
                throw error
            }
        }

        authService.logout(profileId, false)
        analytics.clear()
        updateService.cancelUpdates(profileId)
        // Then the route of a sign-out (ProfileManagementModel.logout): the event's sign-in.
        C5.a().get<AuthServiceContract>().create(AuthBehaviourLogout(context, profileId)).execute()
    } catch (cancellation: CancellationException) {
        // This catch must come before the Throwable catch so that coroutine cancellation is not
        // turned into an error alert.
        throw cancellation
    } catch (error: Throwable) {
        state = state.copy(progress = false, alert = y3_2.a(error, context).toString())
    }
}
