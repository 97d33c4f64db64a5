/*
 * Supplies a MeetingsService on each call by resolving it through the Koin instance of the given
 * WelcomeRouter, which must be a KoinComponent.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.MeetingsService
import com.syrefen.auth.welcome.WelcomeRouter

class MeetingsServiceProvider(router: WelcomeRouter) : () -> MeetingsService {

    private val koinComponent: org.koin.core.component.KoinComponent = router

    override fun invoke() = koinComponent.getKoin().a.d.b<MeetingsService>(null, null, MeetingsService::class)
}
