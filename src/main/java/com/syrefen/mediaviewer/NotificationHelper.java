/*
 * Static wrappers around platform calls for notification channels, remote actions, job transient
 * extras, picture-in-picture and foreground services. These calls belong to API level 26 and
 * later, so callers must guard them by SDK version. The channel helpers use two fixed ids: one for
 * the fallback channel and one for the service channel, and createNotificationBuilder also targets
 * the service channel.
 */
package com.syrefen.mediaviewer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.belrozo.videobox.VideoBoxApplication;

/**
 *  Helper class provides the capabilities of newer API levels in the older ones.
 */
public abstract class NotificationHelper {

    /**
     * Returns null when no channel with the fallback id has been registered with this manager.
     * That is the case, for example, before the result of createFallbackChannel has been passed to
     * createNotificationChannel.
     */
    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /**
     * Only constructs the channel, at default importance. It takes no effect until it is
     * registered through NotificationManager.createNotificationChannel, and its id must match the
     * one getFallbackChannel looks up.
     */
    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Low importance, so notifications posted to this channel make no sound.
     */
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static RemoteAction createRemoteAction(Icon icon, String title, String message, PendingIntent pendingIntent) {
        return new RemoteAction(icon, title, message, pendingIntent);
    }

    public static NotificationChannel createServiceChannel(String name) {
        return new NotificationChannel("zoom_service_notification_channel_id", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder createNotificationBuilder(Context context) {
        // Targets the same id as createServiceChannel. That channel must be registered first, or
        // notifications built here are not shown on API 26 and later.
        return new Notification.Builder(context, "zoom_service_notification_channel_id");
    }

    public static void setTransientExtras(JobInfo.Builder builder, Bundle extras) {
        builder.setTransientExtras(extras);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void release() {
    }

    public static void enterPictureInPicture(ComponentActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void startForegroundService(VideoBoxApplication videoBoxApplication, Intent intent) {
        videoBoxApplication.startForegroundService(intent);
    }

    public static void stop() {
    }

    public static void reset() {
    }
}
