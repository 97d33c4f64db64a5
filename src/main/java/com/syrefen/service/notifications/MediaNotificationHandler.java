/*
 * Opens the media of a clicked media notification through AppUtilsKt.showMedia. A click reads the
 * top entry of the History held in the flow state store and asks the app preferences whether the
 * app is in the foreground. When the media is to be shown, it calls showMedia on the main
 * dispatcher with the media viewer defaults, the context and the payload's MediaItem. Arrival of a
 * media notification only checks the payload's type.
 */
package com.syrefen.service.notifications;

import Oc.s_2;

import android.content.Context;

import com.syrefen.AppUtilsKt;
import com.syrefen.app.AppPreferences;
import com.syrefen.flow.FlowStateStore;
import com.syrefen.mediaviewer.MediaViewerDefaults;
import com.syrefen.notifications.Notification;
import com.syrefen.notifications.NotificationHandler;

import flow.History;
import flow.w_2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import media.MediaItem;
import media.MediaScreen;

public final class MediaNotificationHandler implements NotificationHandler {
    public final AppPreferences appSettings;
    public final FlowStateStore flowState;
    public final MediaViewerDefaults mediaViewer;

    public MediaNotificationHandler(AppPreferences appSettings, FlowStateStore flowState, MediaViewerDefaults mediaViewer) {
        this.appSettings = appSettings;
        this.flowState = flowState;
        this.mediaViewer = mediaViewer;
    }

    @Override
    public final Object onNotificationReceived(Context context, Notification payload, Continuation continuation) {
        Notification.Media media = (Notification.Media) payload;
        return s_2.a;
    }

    @Override
    public final Object onNotificationClicked(Context context, Notification payload, Continuation continuation) {
        Notification.Media media = (Notification.Media) payload;
        // A null state or a null history leaves current null, which is never a MediaScreen, so the
        // media is then shown even in the foreground.
        w_2 state = this.flowState.state;
        History history;
        Object current;
        if (state != null && (history = state.b) != null) {
            current = history.peek(0);
        } else {
            current = null;
        }
        boolean inForeground = appSettings.isInForeground();
        Object unit = s_2.a;
        // The media is shown unless the app is in the foreground and a media screen is already on top
        if (!inForeground || !(current instanceof MediaScreen)) {
            MediaItem mediaItem = media.getMediaItem();
            // The presenter calls from an IO thread; the flow is changed on the main one.
            return BuildersKt.withContext(Dispatchers.getMain(), (scope, c) -> {
                AppUtilsKt.showMedia(mediaViewer, context, mediaItem);
                return unit;
            }, continuation);
        }
        return unit;
    }
}
