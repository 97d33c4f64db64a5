package com.syrefen.service.notifications;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syrefen.notifications.Notification;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The block that LocalNotificationHandler runs on the main thread when a local notification is
 * tapped: it shows the notification's title and message in a dialog.
 */
public final class NotificationHandlerLocal$onNotificationClicked$2
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Context context;
    private final Notification.Local local;

    public NotificationHandlerLocal$onNotificationClicked$2(Context context, Notification.Local local, Continuation<?> continuation) {
        this.context = context;
        this.local = local;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(local.getTitle())
                .setMessage(local.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return Unit.INSTANCE;
    }
}
