package app.auth

import androidx.lifecycle.LifecycleOwner
import auth2.AuthAction
import auth2.AuthCallback
import org.koin.core.qualifier.named
import org.koin.dsl.module

val vkModule = module {
    // The caller supplies callback and owner; absent settings resolve to null.
    factory<AuthAction>(named("vk")) { (callback: AuthCallback, owner: LifecycleOwner) ->
        VkLoginAction(
            context = get(),
            settings = getOrNull(),
            callback = callback,
            owner = owner,
            analytics = get()
        )
    }
}
