/*
 * Registers the notification singletons with Koin: a database built by instantiateImpl, plus the
 * tags repository and presenter, whose constructor arguments Koin fills from its container.
 */
package com.syrefen.notifications

import com.syrefen.notifications.data.NotificationsDatabase
import com.syrefen.notifications.data.instantiateImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val koinModuleNotifications = module {
    single { NotificationsDatabase::class.instantiateImpl() }
    singleOf(::NotificationTagsRepository)
    singleOf(::NotificationPresenter)
}
