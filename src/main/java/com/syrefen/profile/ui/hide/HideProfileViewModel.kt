/*
 * Hides the attendee's profile on the IO dispatcher. It sets progress, calls the API, marks the
 * attendee as not visible for the event, resets the settings store and refreshes the event. It
 * then clears progress. Any failure other than cancellation is logged and replaces the state with
 * progress off and an error message built from the exception and context.
 */
package com.syrefen.profile.ui.hide

import android.content.Context
import com.syrefen.api.hideProfile
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

suspend fun HideViewModel.hide(eventId: Long, context: Context) {
        withContext(Dispatchers.IO) {
            state.value = state.value.copy(progress = true)
            try {
                try {
                    api.hideProfile()
                } catch (ex: Throwable) {
                    // A failure of this call only aborts hiding when the check rejects it.
                    if (!w3_2.d(ex)) {
                        throw ex
                    }
                }
                authService.setVisible(
                    eventId,
                    false
                )
                settingsStore.reset()
                // progress is cleared only after every step has succeeded; an exception from
                // setVisible, reset or updateEvent skips this line and goes to the general catch.
                updateChecker.updateEvent(eventId)
                state.value = state.value.copy(progress = false)
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Logger.log("HideProfile", 2, "Unable to hide profile", ex)
                // The whole state is replaced rather than copied, so both progress and error are
                // set together.
                state.value = HideProfileState(
                    progress = false,
                    error = y3_2.a(ex, context).toString()
                )
            }
        }
    }
