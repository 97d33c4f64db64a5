package com.syrefen.auth.external.google

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import auth2.AuthAction
import auth2.AuthCallback
import com.syrefen.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each Google action is built for the screen that asks for it: its callback, lifecycle owner and
 * context are the call's parameters (as the sign-in screens pass them); the client id and the
 * analytics dispatcher come from Koin.
 */
val googleAuthModule = module {

    // The app's Google client id, as the google-services plugin writes it (default_web_client_id).
    single { GoogleAppToken(androidContext().getString(R.string.default_web_client_id)) }

    factory<AuthAction>(named("google")) { (callback: AuthCallback, owner: LifecycleOwner, context: Context) ->

        // Without a client id the action reports "clientId is not set" when tapped.
        GoogleAuthService(context, get<GoogleAppToken>().value, owner, callback, get())
    }
}
