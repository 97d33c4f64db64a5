package com.syrefen.auth

import com.syrefen.App
import com.syrefen.auth.common.PremoderationHelper
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.auth.service.AuthServiceFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the sign-in screens take from Koin: the use cases of the screens and the sign-in calls
 * (AuthServiceContract) that lead to them. authModule includes it once the screens are built.
 */
val authScreensModule = module {
    factory { CloseAuthUseCase(get(), get(), get(), PremoderationHelper()) }
    factory { PostAuthActionUseCase(get()) }
    factory { AuthStringsUseCase(get(), get()) }
    single { (androidContext() as App).component }
    single<AuthServiceContract> { AuthServiceFactory(get(), get(), get(), get(), get()) }
}
