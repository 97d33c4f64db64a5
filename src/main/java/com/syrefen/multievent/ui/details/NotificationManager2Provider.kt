/*
 * Looks up the NotificationManager2 in the model's Koin container each time it is invoked.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.notifications.NotificationManager2

class NotificationManager2Provider(private val model: EventModel) :
    Function0<NotificationManager2> {
    override fun invoke(): NotificationManager2 = model.getKoin().get()
}
