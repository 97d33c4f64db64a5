/*
 * Koin module providing single shared instances of PushHandler and TokenStore; the notifications
 * receiver injects TokenStore to store new push tokens.
 */
package com.syrefen.notifications

import com.syrefen.notifications.azure.PushHandler
import com.syrefen.notifications.azure.TokenStore
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val koinModuleNotificationsAzure = module {
    // One PushHandler instance also serves requests for NotificationsSettings2.
    singleOf(::PushHandler) bind NotificationsSettings2::class
    singleOf(::TokenStore)
}
