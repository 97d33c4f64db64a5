package com.syrefen.auth.quckstart

import analytics.AuthAnalytics

import com.syrefen.auth.AuthInfo
import com.syrefen.auth.common.state.AuthMessages
import com.syrefen.auth.common.state.AuthState
import com.google.android.gms.internal.mlkit_vision_barcode.C5

import flow.o_2

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds screen arguments; each dependency is injected lazily and resolved on first access.
 */
internal class QuickstartModel(
    val flow: o_2,
    val info: AuthInfo,
    val attendeeId: Long
) : KoinComponent {

    val attendeeRepository: AttendeeRepository by inject()
    val profileRepository: QuickstartProfileRepository by inject()
    val settingsStore: SettingsStore by inject()
    val sessionStore: SessionStore by inject()
    val navigator: Navigator by inject()
    val authState: AuthState by inject()
    val authMessages: AuthMessages by inject()
    val loadingState: LoadingState by inject()
    val analytics: AuthAnalytics by inject()

    /**
     * Every "by inject()" property above resolves from the Koin returned here.
     */
    override fun getKoin(): Koin {
        return C5.a()
    }
}
