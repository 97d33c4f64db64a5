// Plain stand-in for the corporate SSO sign-in service (Gazprom ID: an outside sign-in host with no
// SDK that can be had here). The SSO screen's "gazpromId" action runs on it: it opens the
// service's sign-in (an activity for result, which the host answers) and hands the account the
// service confirmed (its token, user id and e-mail) to the screen as a Token of type "gazpromId";
// the app's own code then signs in with it at the mobile API.
package com.syrefen.auth.external.gazprom

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import auth2.AuthAction
import auth2.AuthCallback
import auth2.Token
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The sign-in page the service shows; its answer carries the confirmed account. */
const val CORPORATE_SSO_SIGN_IN = "com.syrefen.sso.SIGN_IN"

class CorporateSsoAuthService(context: Context, owner: LifecycleOwner, private val callback: AuthCallback) : AuthAction {

    // Registered on creation: a result registry refuses registrations once its owner has started.
    private val launcher = Y3_2.b(context).activityResultRegistry
        .register("auth.gazpromId", owner, ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            val token = data?.getStringExtra("token")
            val userId = data?.getStringExtra("user_id")
            when {
                result.resultCode != Activity.RESULT_OK -> callback.onCancel()
                token.isNullOrEmpty() || userId.isNullOrEmpty() -> callback.onError(IllegalStateException("No account in the SSO answer"))
                else -> callback.onSuccess(Token(token, "gazpromId", userId, data.getStringExtra("email")))
            }
        }

    override fun login() {
        launcher.launch(Intent(CORPORATE_SSO_SIGN_IN))
    }
}

val corporateSsoAuthModule = module {
    factory<AuthAction>(named("gazpromId")) { (callback: AuthCallback, owner: LifecycleOwner, context: Context) ->
        CorporateSsoAuthService(context, owner, callback)
    }
}
