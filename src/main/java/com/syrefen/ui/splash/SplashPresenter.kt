/*
 * Chooses and opens the screen that follows the splash. bind launches on the main scope and waits
 * SPLASH_TIME. Then, on the IO dispatcher, it activates any stored event, picks a SplashEvent from
 * privacy acceptance, the stored event id and the profile and registration flags, and deletes an
 * old database file. Back on the main thread it routes through openEvent, behind a dialog if that
 * file was removed; errors other than cancellation fall back to router.openDefault. openRoute is
 * separate and executes an authorization call for the stored event.
 */
package com.syrefen.ui.splash

import android.util.Log
import com.syrefen.R
import com.syrefen.api.content.entities.findProfile
import com.syrefen.auth.data.AuthDataRepositoryImpl
import com.syrefen.auth.service.AuthBehaviourStart
import com.syrefen.events.EventSettingsStore
import com.syrefen.privacy.data.PrivacyDataStoreImpl
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class SplashPresenter(
    private val model: SplashModel,
    private val router: SplashRouter
) : CoroutineScope by MainScope() {
    fun bind(view: SplashEffect) {
        launch {
            delay(SPLASH_TIME)

            try {
                val action: SplashAction = withContext(Dispatchers.IO) {
                    // A value of -1 means no event is stored; it controls both the activation step
                    // and the ShowEvents choice below.
                    val eventId: Long = model.appState.eventId

                    if (eventId != -1L) {
                        try {
                            model.currentEventService.activate(eventId)
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so the coroutine can stop; other activation
                            // failures are only logged, and the flow still goes on to choose a
                            // screen.
                            if (e is CancellationException) {
                                throw e
                            }

                            Logger.warn("Splash", "Unable to open event: ${e.message}")
                        }
                    }

                    SplashAction(
                        event = when {
                            // This check comes first: until privacy is accepted (a missing key
                            // reads as false), the privacy screen wins even if an event is stored.
                            !(model.privacyDataStore as PrivacyDataStoreImpl).preferences.sharedPreferences
                                .getBoolean("accepted", false) -> ShowPrivacy
                            eventId == -1L -> ShowEvents
                            else -> {
                                val slug = model.eventCourses.getSlug(eventId)
                                val settings = (model.currentEventService as EventSettingsStore).source
                                    .getSettings(eventId, slug)
                                val profile = settings.components.findProfile
                                val profileId = model.profileRepository.getProfileId(eventId) ?: -1L
                                val registrationSkipped = (model.authDataRepository as AuthDataRepositoryImpl)
                                    .eventPreferences.getBoolean(eventId, "registration_skipped", false)

                                // Example: no profile (-1) and registration not skipped gives
                                // ShowRegistration; a profile id, or a skip when the profile is
                                // not required, gives CurrentEvent(eventId).
                                if (profileId == -1L && (profile?.settings?.required == true ||
                                            !registrationSkipped)
                                ) {
                                    ShowRegistration
                                } else {
                                    CurrentEvent(eventId)
                                }
                            }
                        },
                        // Removes the database of an older app version; the user is told when it existed.
                        databaseDeleted = model.context.getDatabasePath("syrefen-db").delete()
                    )
                }

                // delete() is true only when a file was actually removed.
                if (action.databaseDeleted) {
                    // Routing waits until the user presses continue; it launches a new coroutine
                    // because the button callback is not a suspend context.
                    val openAction = {
                        this@SplashPresenter.launch {
                            openEvent(action.event)
                        }
                    }
                    val context = view.context
                    val builder = MaterialAlertDialogBuilder(context)
                        .setMessage(R.string.splash_database_error_message)
                    builder.setPositiveButton(R.string.button_continue) { _, _ -> openAction() }
                    // Because the dialog cannot be cancelled, the continue button is the only way
                    // forward.
                    builder.setCancelable(false)
                    builder.create().show()
                } else {
                    openEvent(action.event)
                }
            } catch (e: Throwable) {
                // Cancellation propagates; any other error, from the IO block or from routing,
                // sends the user to the default route.
                if (e is CancellationException) {
                    throw e
                }
                Logger.log("Splash", Log.WARN, "Unable to open current event", e)
                router.openDefault()
            }
        }
    }

    /**
     * Builds the authorization behaviour for the stored event id (which may be -1) and executes
     * the call on IO.
     */
    suspend fun openRoute() {
        withContext(Dispatchers.IO) {
            val behaviour = AuthBehaviourStart(model.navigator, model.appState.eventId)
            val authorizationCall = model.authService.create(behaviour)
            authorizationCall.execute()
        }
    }

    /**
     * Maps each event case to exactly one router navigation.
     */
    private suspend fun openEvent(event: SplashEvent) {
        when (event) {
            is ShowPrivacy -> router.openPrivacy()
            is ShowEvents -> router.openEvents()
            is ShowRegistration -> router.openRegistration()
            is CurrentEvent -> router.openEvent(event.eventId)
        }
    }

    companion object {
        /** The presenter has to wait this long before opening the application. */
        private const val SPLASH_TIME = 1500L // Milliseconds.
    }
}
