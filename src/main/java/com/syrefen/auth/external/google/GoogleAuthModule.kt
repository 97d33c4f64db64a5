package com.syrefen.auth.external.google

import android.app.Activity
import androidx.credentials.CredentialManager
import auth2.AuthAction
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each Google action is built from the activity registered under AUTH_ACTIVITY.
 */
val googleAuthModule = module {

    factory<AuthAction>(named("google")) {

        // Resolution fails when no Activity is registered.
        val activity = requireNotNull(getOrNull<Activity>(AUTH_ACTIVITY)) { "Activity is required" }

        GoogleAuthService(
            credentialClient = CredentialManager.create(activity),
            context = activity,
            clientId = get<GoogleAppToken>().value,
            listener = get<ActionEventListener>()
        )
    }
}
