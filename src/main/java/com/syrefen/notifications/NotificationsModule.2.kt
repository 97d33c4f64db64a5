/*
 * Koin module that builds the notification stack as singletons: one Room database and its
 * repository, the tag repository, the presenter with its handlers, and the Android dispatcher.
 */
package com.syrefen.notifications

import androidx.room.Room
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.syrefen.notifications.data.NotificationsDatabase
import com.syrefen.service.notifications.AndroidNotificationSender
import com.syrefen.service.notifications.NotificationHandlerTask
import com.syrefen.service.notifications.NotificationHandlerTrack
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val koinModuleNotifications = module {
    single<NotificationsDatabase> {
        Room.databaseBuilder(androidContext(), NotificationsDatabase::class.java, "notifications").build()
    }
    // The same instance is returned wherever NotificationManager2 is requested.
    singleOf(::DefaultNotificationTagsRepository) { bind<NotificationManager2>() }
    // Also bound as NotificationsComponent, the type the receiver injects to handle incoming
    // messages.
    singleOf(::NotificationPresenter) { bind<NotificationsComponent>() }
    // Registered with the presenter at start, as the other handlers are.
    singleOf(::NotificationHandlerTrack)
    singleOf(::NotificationHandlerTask)
    // Android notifications are posted on the app's one channel.
    single<NotificationDispatcher> { AndroidNotificationSender(androidContext()) }
    // Takes its DAO from the single database, so all repository access goes through one Room
    // instance.
    single<DefaultNotificationsRepository> { DefaultNotificationsRepository(get<NotificationsDatabase>().notificationsDao()) }
}
