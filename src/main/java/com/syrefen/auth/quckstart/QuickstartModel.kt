/*
 * Holds the quickstart screen's inputs (the o_2 flow, the AuthInfo and the attendee id) together
 * with the services the screen uses, which presenter extensions reach through model. Most of these
 * services come from Koin through inject().
 */
package com.syrefen.auth.quckstart

import analytics.AnalyticsDispatcher as AuthAnalytics
import com.syrefen.api.DefaultAuthApi
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.data.AuthRepository as SessionStore
import com.syrefen.auth.service.AuthServiceListener as QuickstartProfileRepository
import com.syrefen.profile.data.ProfileRepository2 as AttendeeRepository

import com.syrefen.auth.AuthInfo
import com.syrefen.auth.common.state.AuthStringsUseCase as AuthMessages
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.google.android.gms.internal.mlkit_vision_barcode.C5

import flow.o_2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class QuickstartModel(
    val flow: o_2,
    val info: AuthInfo,
    val attendeeId: Long
) : KoinComponent {

    /**
     * inject() resolves lazily on first access, using the Koin from getKoin, so an unregistered
     * type fails at that point and not at construction.
     */
    val attendeeRepository: AttendeeRepository by inject()
    val profileRepository: QuickstartProfileRepository by inject()
    /**
     * Unlike the other services, authApi is delegated to InjectAuthApi, which receives this model.
     */
    val authApi: DefaultAuthApi by InjectAuthApi(this)
    val sessionStore: SessionStore by inject()
    val navigator: PostAuthActionUseCase by inject()
    val authState: EventAuthSettingsUseCase by inject()
    val authMessages: AuthMessages by inject()
    val loadingState: CloseAuthUseCase by inject()
    val analytics: AuthAnalytics by inject()

    override fun getKoin(): Koin {
        return C5.a()
    }
}
