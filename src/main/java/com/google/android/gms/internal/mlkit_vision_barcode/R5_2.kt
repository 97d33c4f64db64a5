package com.google.android.gms.internal.mlkit_vision_barcode

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import auth2.AuthAction
import auth2.AuthCallback
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Shrunk name of the sign-in screens' social sign-in action: the [AuthAction] that Koin defines
 * under the service's name ("google", "vk", ...), made for [callback] and [owner].
 */
object R5_2 {

    @JvmStatic
    fun c(component: KoinComponent, service: String, context: Context, callback: AuthCallback, owner: LifecycleOwner): AuthAction =
        component.getKoin().get(named(service)) { parametersOf(callback, owner, context) }
}
