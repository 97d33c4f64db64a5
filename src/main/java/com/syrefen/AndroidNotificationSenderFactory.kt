package com.syrefen

import android.content.Context
import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.app.AppNotificationConfig
import com.syrefen.service.notifications.AndroidNotificationSender
import org.koin.core.scope.Scope

/**
 * Service for displaying notifications.
 *
 * @constructor Creates a new factory.
 */
class AndroidNotificationSenderFactory : Function2<Scope, a_2, AndroidNotificationSender>
{
    /**
     * Creates a notification sender object.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): AndroidNotificationSender {
        // Both values must be registered in the scope, or get throws. params are not read.
        val context = scope.get<Context>()
        val notificationConfig = scope.get<AppNotificationConfig>()
        // The sender receives whichever Context the scope provides.
        return AndroidNotificationSender(context, notificationConfig)
    }
}
