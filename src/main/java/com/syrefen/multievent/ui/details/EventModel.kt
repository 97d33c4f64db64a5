package com.syrefen.multievent.ui.details

import android.content.Context
import org.koin.core.component.KoinComponent

/**
 * The details screen of the event [eventId]: what it reads and acts through, each looked up in
 * Koin on first use.
 */
class EventModel(val context: Context, val eventId: Long) : KoinComponent {

    val appSettings = lazy(AppSettingsProvider(this))

    val authRepository = lazy(AuthRepositoryProvider(this))

    val authServiceContract = lazy(AuthServiceContractProvider(this))

    val authService = lazy(AuthServiceListenerProvider(this))

    val eventsRepository = lazy(EventsRepositoryProvider(this))

    val multiEventRepository = lazy(MultiEventRepositoryProvider(this))

    val eventsStore = lazy(EventsStoreProvider(this))

    val notificationManager = lazy(NotificationManager2Provider(this))

    val richTextRenderer = lazy(RichTextBlockProvider(this))

    val tokenSource = lazy(TokenSourceProvider(this))

    val updateTask = lazy(UpdateTaskProvider(this))
}
