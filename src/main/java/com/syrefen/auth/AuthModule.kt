/*
 * A Koin module that gathers the sign-in definitions. It includes the screens' module and the
 * external login modules, then declares the auth database, its history repository, the token
 * repository, the auth component and the sign-in service's client and factory, each as a single
 * instance.
 */
package com.syrefen.auth

import app.di2.DefinitionParameters
import com.syrefen.AuthComponent
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.data.AuthDatabase
import com.syrefen.auth.data.AuthDataRepository
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.DefaultAuthTokensRepository
import com.syrefen.auth.data.RoomAuthHistoryRepository
import com.syrefen.auth.service.AuthServiceClient
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.auth.service.AuthServiceFactory
import com.syrefen.auth.service.AuthServiceListener
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The sign-in's definitions: its database and history, the events' credentials, and the sign-in service.
 */
val authModule = module {
    includes(authScreensModule, com.syrefen.auth.external.google.googleAuthModule, app.auth.vkModule, com.syrefen.auth.external.gazprom.corporateSsoAuthModule)
    // The database is built once, by calling AuthDatabaseDefinition with empty parameters.
    single { AuthDatabaseDefinition()(this, DefinitionParameters()) }
    single { RoomAuthHistoryRepository(get<AuthDatabase>().authDataStore()) }
    // The same instance answers lookups for AuthRepository and for AuthDataRepository.
    single { DefaultAuthTokensRepository(get()) } binds arrayOf(AuthRepository::class, AuthDataRepository::class)
    // A factory definition, so each get makes a new use case.
    factory { EventAuthSettingsUseCase(get()) }
    single { AuthComponent() }
    single { AuthServiceClient() } binds arrayOf(AuthServiceListener::class)
    // Its five constructor arguments are resolved from this module and the included ones, by type.
    single { AuthServiceFactory(get(), get(), get(), get(), get()) } binds arrayOf(AuthServiceContract::class)
}
