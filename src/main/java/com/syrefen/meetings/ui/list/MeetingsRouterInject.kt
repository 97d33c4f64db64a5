package com.syrefen.meetings.ui.list

import com.syrefen.MeetingsService
import com.syrefen.auth.welcome.WelcomeRouter

/** Resolves the meetings service from the router's Koin container when invoked. */
fun meetingsServiceProvider(router: WelcomeRouter): () -> MeetingsService = {
    router.getKoin().get()
}
