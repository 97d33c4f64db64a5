/*
 * Passes the shared NotificationsContent instance to the a_2 constructor once at class load,
 * keeping the result static.
 */
package com.syrefen.profile.ui.notifications;

public abstract class NotificationsComposables {
    public static final androidx.compose.runtime.internal.a_2 content;

    static {
        NotificationsContent lambda = NotificationsContent.instance;
        content = new androidx.compose.runtime.internal.a_2(-1371091843, lambda, false);
    }
}
