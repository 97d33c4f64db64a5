/*
 * Carries the context and event id for welcome navigation, and lazily injects profile editor
 * screens from the Koin that C5.a() returns.
 */
package com.syrefen.auth.welcome

import android.content.Context
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import profile.ProfileEditorFeature as ProfileScreens

internal class WelcomeRouter constructor(val context: Context, val eventId: Long) : KoinComponent {

  val injected: Lazy<ProfileScreens> = inject()

  override fun getKoin(): Koin = C5.a()
}
