/*
 * Routes an app path notification to its path through the router's open call.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.notifications.Notification
import com.syrefen.ui.apppath.AppPathRouter
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2

suspend fun AppPathRouter.openAppPathNotification(context: Context, notification: Notification.AppPath) {
  // When extra is null, the eventId pair carries a null value.
  open(context, notification.path, a0_2.a(Pair("eventId", notification.extra?.eventId)))
}
