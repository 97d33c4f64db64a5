/*
 * Handles local notifications by type-checking the payload in both callbacks. Arrival does nothing
 * more. A click hands the context and the payload to a
 * NotificationHandlerLocal$onNotificationClicked$2 block, which runs through D_2.Q with ld.l_2.a
 * and the caller's continuation.
 */
package com.syrefen.service.notifications;

import Oc.s_2;

import android.content.Context;

import com.syrefen.notifications.Notification;
import com.syrefen.notifications.NotificationHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.M_2;

public final class LocalNotificationHandler implements NotificationHandler {
    @Override
    public final Object onNotificationReceived(Context context, Notification payload, Continuation continuation) {
        // The cast throws ClassCastException for any payload that is not a Notification.Local, so
        // both callbacks reject other notification kinds.
        Notification.Local local = (Notification.Local) payload;
        return s_2.a;
    }

    @Override
    public final Object onNotificationClicked(Context context, Notification payload, Continuation continuation) {
        Notification.Local local = (Notification.Local) payload;
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = M_2.a;
        Object result = D_2.Q(ld.l_2.a, new NotificationHandlerLocal$onNotificationClicked$2(context, local, null), continuation);
        // A suspended call passes COROUTINE_SUSPENDED back to the caller so it can resume later;
        // once the call has finished, its result is replaced by s_2.a.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? s_2.a : result;
    }
}
