package com.syrefen

import android.content.Context
import org.koin.core.parameter.ParametersHolder as a_2
import com.syrefen.service.notifications.NotificationContextHolder
import org.koin.core.scope.Scope

/**
 * Notification context holder factory.
 *
 * @constructor Creates a new factory.
 */
class NotificationContextHolderFactory : Function2<Scope, a_2, NotificationContextHolder> {

    /**
     * Creates a holder object.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): NotificationContextHolder {
        // The holder keeps whatever Context the scope provides; get throws if none is registered,
        // and params are ignored.
        val context = scope.get<Context>()
        return NotificationContextHolder(context)
    }
}
