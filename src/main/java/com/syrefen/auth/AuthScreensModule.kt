/*
 * A Koin module for the sign-in screens. It makes the screens' use cases anew on each request and
 * shares the app's component, and it builds the OTP entry view model from parameters that the
 * caller passes in.
 */
package com.syrefen.auth

import com.syrefen.App
import com.syrefen.auth.common.PremoderationHelper
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.app.ResourceProvider
import com.syrefen.auth.enterotp.EnterOtpNavigator
import com.syrefen.auth.enterotp.EnterOtpParams
import com.syrefen.auth.enterotp.EnterOtpViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * What the sign-in screens take from Koin: the use cases of the screens.
 */
val authScreensModule = module {
    // Each use case gets its own new PremoderationHelper.
    factory { CloseAuthUseCase(get(), get(), get(), PremoderationHelper()) }
    factory { PostAuthActionUseCase(get()) }
    factory { AuthStringsUseCase(get(), get()) }
    // The application context must be App, or this cast fails.
    single { (androidContext() as App).component }
    // The caller's parameters are destructured by position: resources, params, navigator.
    viewModel { (resources: ResourceProvider, params: EnterOtpParams, navigator: EnterOtpNavigator) ->
        EnterOtpViewModel(resources, params, get(), navigator, get(), get(), get(), get())
    }
}
