package com.syrefen.auth.external.google

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import auth2.AuthAction
import auth2.AuthCallback
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each Google action is built for the screen that asks for it: its callback, lifecycle owner and
 * context are the call's parameters (as the sign-in screens pass them); only the analytics
 * dispatcher comes from Koin.
 */
val googleAuthModule = module {

    factory<AuthAction>(named("google")) { (callback: AuthCallback, owner: LifecycleOwner, context: Context) ->

        // The app's Google client id is the host's configuration, which this build does not
        // carry: without it the action reports "clientId is not set" when tapped.
        GoogleAuthService(context, null, owner, callback, get())
    }
}
