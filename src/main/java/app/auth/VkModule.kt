package app.auth

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import auth2.AuthAction
import auth2.AuthCallback
import org.koin.core.qualifier.named
import org.koin.dsl.module

val vkModule = module {
    // The caller supplies callback, owner and its screen's context; absent settings resolve to null.
    factory<AuthAction>(named("vk")) { (callback: AuthCallback, owner: LifecycleOwner, context: Context) ->
        VkLoginAction(
            context = context,
            settings = getOrNull(),
            callback = callback,
            owner = owner,
            analytics = get()
        )
    }
}
