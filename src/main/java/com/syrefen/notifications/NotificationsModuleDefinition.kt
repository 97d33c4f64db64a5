/*
 * Registers the notification storage with Koin: a single Room database, a single repository built
 * on its DAO, and a new NotificationPreferences on each request.
 */
package com.syrefen.notifications

import android.content.Context
import androidx.room.Room
import com.syrefen.app.Preferences
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.syrefen.notifications.data.NotificationsDatabase
import com.syrefen.notifications.data.instantiateImpl
import org.koin.dsl.module

internal val koinModuleNotifications = module {
    single {
        // The file name identifies the on-device database; changing it starts a new empty
        // database.
        Room.databaseBuilder<NotificationsDatabase>(
            context = get<Context>(),
            name = "syrefen-db-notifications",
            factory = NotificationsDatabase::class::instantiateImpl
        ).build()
    }

    single { DefaultNotificationsRepository(get<NotificationsDatabase>().notificationsDao()) }

    // factory gives each injection its own instance, unlike the two singletons above.
    factory { NotificationPreferences(get<Preferences>()) }
}
