/*
 * Supplies the NotificationContextSource with one Android Context that is set at construction and
 * never reassigned.
 */
package com.syrefen.service.notifications;

import android.content.Context;

import com.syrefen.notifications.NotificationContextSource;

public final class NotificationContextHolder implements NotificationContextSource {
    public final Context context;

    public NotificationContextHolder(Context context) {
        this.context = context;
    }
}
