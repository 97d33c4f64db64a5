package com.syrefen.qr

import app.di2.DefinitionParameters
import com.syrefen.qr.profile.ProfileQrViewModelFactory
import org.koin.dsl.module

/**
 * The QR screens' definitions: the view model of the user's own QR code.
 */
val qrModule = module {
    factory { ProfileQrViewModelFactory(this, DefinitionParameters()) }
}
